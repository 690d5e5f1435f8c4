/*
 * Holds the selection that changed and the elements whose state changed, both newly selected and
 * deselected, without marking which is which.
 */
package com.daltevex.selection;

public class SelectionEvent<T> {
    private final Selection<T> model;
    private final Iterable<T> affected;

    public SelectionEvent(Selection<T> model, Iterable<T> affected) {
        this.model = model;
        this.affected = affected;
    }

    public Selection<T> getModel() {
        return model;
    }

    public Iterable<T> getAffected() {
        return affected;
    }
}

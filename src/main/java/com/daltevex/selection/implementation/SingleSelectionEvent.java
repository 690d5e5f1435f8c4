package com.daltevex.selection.implementation;

import com.daltevex.selection.SingleSelection;

public class SingleSelectionEvent<T> {
    private final SingleSelection<T> model;
    private final T previousSelection;
    private final T currentSelection;

    public SingleSelectionEvent(SingleSelection<T> model, T previousSelection, T currentSelection) {
        this.model = model;
        this.previousSelection = previousSelection;
        this.currentSelection = currentSelection;
    }

    public SingleSelection<T> getModel() {
        return model;
    }

    public T getPreviousSelection() {
        return previousSelection;
    }

    public T getCurrentSelection() {
        return currentSelection;
    }
}

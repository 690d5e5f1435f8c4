/*
 * Carries the value a single selection holds after a change, in a final field.
 */
package com.daltevex.selection.implementation;

public class SingleSelectionEvent<T> {
    private final T currentSelection;

    public SingleSelectionEvent(T currentSelection) {
        this.currentSelection = currentSelection;
    }

    public T getCurrentSelection() {
        return currentSelection;
    }
}

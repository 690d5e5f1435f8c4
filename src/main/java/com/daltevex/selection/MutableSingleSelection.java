/*
 * Contract for a selection of at most one element that can be set or cleared, with listeners told
 * the new element.
 */
package com.daltevex.selection;

public interface MutableSingleSelection<T> extends SingleSelection<T> {
    void setSelected(T element);

    void clearSelection();

    void addSingleSelectionListener(SingleSelectionListener<T> listener);

    void removeSingleSelectionListener(SingleSelectionListener<T> listener);
}

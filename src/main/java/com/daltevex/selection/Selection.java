/*
 * Contract for a read-only view of selected elements: iteration yields them, and listeners hear
 * which elements changed.
 */
package com.daltevex.selection;

public interface Selection<T> extends Iterable<T> {
    boolean isActive();

    boolean isSelected(T element);

    int getSelectedCount();

    void addSelectionListener(SelectionListener<T> listener);

    void removeSelectionListener(SelectionListener<T> listener);
}

/*
 * Holds any number of selected elements in the order given, and replaces them as a whole. Each
 * replacement works out which elements left or joined the selection, and listeners hear only when
 * at least one did.
 */
package com.daltevex.selection.implementation;

import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleSelection<T> implements MutableSelection<T> {
    private final List<SelectionListener<T>> listeners = new CopyOnWriteArrayList<SelectionListener<T>>();
    /**
     * Replaced on each change rather than mutated; a LinkedHashSet keeps the given order and drops
     * duplicates.
     */
    private Set<T> selected = new LinkedHashSet<T>();

    public void setSelectedElements(Collection<? extends T> elements) {
        // Copying into a new set means later changes to the caller's collection do not reach the
        // selection.
        Set<T> newSelected = new LinkedHashSet<T>(elements);
        List<T> affected = new ArrayList<T>();
        // Affected lists the deselected elements first, then the newly selected ones. For example,
        // going from {a, b} to {b, c} gives [a, c].
        for (T element : selected) {
            if (!newSelected.contains(element)) {
                affected.add(element);
            }
        }
        for (T element : newSelected) {
            if (!selected.contains(element)) {
                affected.add(element);
            }
        }
        selected = newSelected;
        // Setting the same elements again, in any order, fires no event.
        if (!affected.isEmpty()) {
            SelectionEvent<T> event = new SelectionEvent<T>(this, affected);
            for (SelectionListener<T> listener : listeners) {
                listener.selectionChanged(event);
            }
        }
    }

    public void clearSelection() {
        setSelectedElements(Collections.<T>emptyList());
    }

    public boolean isSelected(T element) {
        return selected.contains(element);
    }

    public boolean isActive() {
        return !selected.isEmpty();
    }

    public int getSelectedCount() {
        return selected.size();
    }

    public Iterator<T> iterator() {
        // Read-only view of the current set; because changes swap in a new set, an iterator made
        // earlier keeps walking the old one.
        return Collections.unmodifiableSet(selected).iterator();
    }

    public void addSelectionListener(SelectionListener<T> listener) {
        listeners.add(listener);
    }

    public void removeSelectionListener(SelectionListener<T> listener) {
        listeners.remove(listener);
    }
}

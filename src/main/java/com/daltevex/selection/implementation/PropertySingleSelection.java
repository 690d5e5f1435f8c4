/*
 * Builds a single selection on one mutable property: the property's value is the selected element,
 * and null means nothing is selected. Setting or clearing only writes the property. The property
 * listener turns each real change into two notifications. Single-selection listeners get the new
 * element first, then general listeners get the elements that changed. Writes made straight to the
 * property are reported the same way.
 */
package com.daltevex.selection.implementation;

import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;
import com.daltevex.selection.SingleSelectionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PropertySingleSelection<T> implements MutableSingleSelection<T> {
    private final List<SingleSelectionListener<T>> singleListeners = new CopyOnWriteArrayList<SingleSelectionListener<T>>();
    private final List<SelectionListener<T>> listeners = new CopyOnWriteArrayList<SelectionListener<T>>();
    private final MutableProperty<T> property;

    public PropertySingleSelection(MutableProperty<T> property) {
        this.property = property;
        property.addPropertyListener(new PropertyListener<T>() {
            public void propertyChanged(PropertyEvent<T> event) {
                // Fires only on actual changes, because the property skips equal values; selecting
                // the element that is already selected notifies nobody.
                fire(event.getOldValue(), event.getNewValue());
            }
        });
    }

    private void fire(T previous, T current) {
        // Single-selection listeners run first and receive null once the selection has been
        // cleared.
        SingleSelectionEvent<T> singleEvent = new SingleSelectionEvent<T>(current);
        for (SingleSelectionListener<T> listener : singleListeners) {
            listener.selectionChanged(singleEvent);
        }
        // Affected holds the old element, then the new one, with nulls skipped. Going from a to b
        // gives [a, b], clearing a gives [a], and selecting b from nothing gives [b].
        List<T> affected = new ArrayList<T>();
        if (previous != null) {
            affected.add(previous);
        }
        if (current != null) {
            affected.add(current);
        }
        SelectionEvent<T> event = new SelectionEvent<T>(this, affected);
        for (SelectionListener<T> listener : listeners) {
            listener.selectionChanged(event);
        }
    }

    public T getSelected() {
        return property.getValue();
    }

    public void setSelected(T element) {
        property.setValue(element);
    }

    public void clearSelection() {
        property.setValue(null);
    }

    public boolean isActive() {
        return property.getValue() != null;
    }

    public boolean isSelected(T element) {
        // Uses equals, so any element equal to the stored one counts as selected; null is never
        // selected.
        return element != null && element.equals(property.getValue());
    }

    public int getSelectedCount() {
        return isActive() ? 1 : 0;
    }

    public boolean isEnabled() {
        return true;
    }

    public Iterator<T> iterator() {
        // Yields the one selected element or nothing, which matches getSelectedCount.
        return isActive() ? Collections.singletonList(property.getValue()).iterator() : Collections.<T>emptyIterator();
    }

    public void addSingleSelectionListener(SingleSelectionListener<T> listener) {
        singleListeners.add(listener);
    }

    public void removeSingleSelectionListener(SingleSelectionListener<T> listener) {
        singleListeners.remove(listener);
    }

    public void addSelectionListener(SelectionListener<T> listener) {
        listeners.add(listener);
    }

    public void removeSelectionListener(SelectionListener<T> listener) {
        listeners.remove(listener);
    }
}

/*
 * Holds one value and tells each registered listener the old and new value whenever setValue
 * really changes it.
 */
package com.daltevex.properties.implementation;

import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleProperty<T> implements MutableProperty<T> {
    /**
     * Copy-on-write, so a listener may add or remove listeners during notification without
     * disturbing the loop.
     */
    private final List<PropertyListener<T>> listeners = new CopyOnWriteArrayList<PropertyListener<T>>();
    private T value;

    public SimpleProperty(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        T oldValue = this.value;
        // Equal values, two nulls included, return early, so listeners only ever see real changes.
        if (Objects.equals(oldValue, value)) {
            return;
        }
        // The field is set before listeners run, so a listener that calls getValue sees the new
        // value.
        this.value = value;
        PropertyEvent<T> event = new PropertyEvent<T>(oldValue, value);
        for (PropertyListener<T> listener : listeners) {
            listener.propertyChanged(event);
        }
    }

    public void addPropertyListener(PropertyListener<T> listener) {
        listeners.add(listener);
    }

    public void removePropertyListener(PropertyListener<T> listener) {
        listeners.remove(listener);
    }

    @Override
    public String toString() {
        // Gives the value's own text, or "null" when no value is set.
        return String.valueOf(value);
    }
}

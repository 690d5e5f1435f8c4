/*
 * Contract for one observable value whose changes are reported to listeners added with
 * addPropertyListener.
 */
package com.daltevex.properties;

public interface MutableProperty<T> {
    T getValue();

    void setValue(T value);

    void addPropertyListener(PropertyListener<T> listener);

    void removePropertyListener(PropertyListener<T> listener);
}

/*
 * Contract for a keyed set of observable properties, each key mapping to one mutable property.
 */
package com.daltevex.properties;

public interface MutableProperties<K> {
    <V> MutableProperty<V> addProperty(K key, V value);

    <V> MutableProperty<V> getProperty(K key);

    Object getValue(K key);
}

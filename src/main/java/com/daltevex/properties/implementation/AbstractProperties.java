/*
 * Keeps properties in a hash map by key and makes a new observable property for each key added.
 */
package com.daltevex.properties.implementation;

import com.daltevex.properties.MutableProperties;
import com.daltevex.properties.MutableProperty;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractProperties<K> implements MutableProperties<K> {
    private final Map<K, MutableProperty<?>> properties = new HashMap<K, MutableProperty<?>>();

    public <V> MutableProperty<V> addProperty(K key, V value) {
        MutableProperty<V> property = new SimpleProperty<V>(value);
        // Adding a key again replaces its property, so listeners on the old property no longer
        // hear changes.
        properties.put(key, property);
        return property;
    }

    @SuppressWarnings("unchecked")
    public <V> MutableProperty<V> getProperty(K key) {
        // Unchecked cast: a wrong V is not caught here, only later when a value is used.
        return (MutableProperty<V>) properties.get(key);
    }

    public Object getValue(K key) {
        // The key must have been added; otherwise the lookup gives null and this call throws
        // NullPointerException.
        return properties.get(key).getValue();
    }
}

/*
 * Stores values by string key in a hash map. After each setValue it sends one event naming the
 * model to every listener, but the event does not say which key changed.
 */
package com.daltevex.resources.properties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Key to value store that tells its listeners about every change.
 */
public class PropertiesModel {
    private final Map<String, Object> values = new HashMap<String, Object>();
    private final List<PropertiesListener> listeners = new ArrayList<PropertiesListener>();

    public Object getValue(String key) {
        return values.get(key);
    }

    public boolean isAvailable(String key) {
        // A key set to null counts as unavailable, just like a key that was never set.
        return values.get(key) != null;
    }

    public void setValue(String key, Object value) {
        // Fires even when the new value equals the old one, unlike the single-property class.
        values.put(key, value);
        PropertiesEvent event = new PropertiesEvent(this);
        // Iterates over a copy so a listener may register another listener during notification.
        for (PropertiesListener listener : new ArrayList<PropertiesListener>(listeners)) {
            listener.propertiesChanged(event);
        }
    }

    public void addPropertiesListener(PropertiesListener listener) {
        listeners.add(listener);
    }
}

// Stand-in for JIDE Grids (JIDE Software): entries by class and editor context, with fallbacks.
package com.jidesoft.grid;

import java.util.HashMap;
import java.util.Map;

class ContextRegistry<T> {
    private final Map<EditorContext, Map<Class<?>, T>> entries = new HashMap<EditorContext, Map<Class<?>, T>>();

    void put(Class<?> type, T entry, EditorContext context) {
        if (!entries.containsKey(context)) {
            entries.put(context, new HashMap<Class<?>, T>());
        }
        entries.get(context).put(type, entry);
    }

    /** The entry of the class or its nearest superclass, in the context or else in the default one. */
    T get(Class<?> type, EditorContext context) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            T entry = find(c, context);
            if (entry == null) {
                entry = find(c, EditorContext.DEFAULT_CONTEXT);
            }
            if (entry != null) {
                return entry;
            }
        }
        return null;
    }

    private T find(Class<?> type, EditorContext context) {
        Map<Class<?>, T> map = entries.get(context == null ? EditorContext.DEFAULT_CONTEXT : context);
        return map == null ? null : map.get(type);
    }
}

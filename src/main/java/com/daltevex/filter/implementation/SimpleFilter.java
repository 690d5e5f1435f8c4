/*
 * Records, for each filtered element, the set of source objects that filter it; an element counts
 * as filtered while that set is non-empty. setFiltered and clearFilter add or drop sources and
 * collect only the elements whose overall filtered state flipped. They then hand those elements to
 * every registered listener in one FilterEvent.
 */
package com.daltevex.filter.implementation;

import com.daltevex.filter.FilterEvent;
import com.daltevex.filter.FilterListener;
import com.daltevex.filter.MutableFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleFilter<T> implements MutableFilter<T> {
    /**
     * Copy-on-write iteration lets a listener add or remove listeners while it is being notified.
     */
    private final List<FilterListener<T>> listeners = new CopyOnWriteArrayList<FilterListener<T>>();
    /**
     * Holds only elements with at least one source, so containsKey and size answer isFiltered and
     * getFilteredCount directly.
     */
    private final Map<T, Set<Object>> sources = new HashMap<T, Set<Object>>();

    public boolean isFiltered(T element) {
        return sources.containsKey(element);
    }

    public boolean isFiltered(T element, Object source) {
        Set<Object> set = sources.get(element);
        return set != null && set.contains(source);
    }

    public int getFilteredCount() {
        return sources.size();
    }

    public void setFiltered(Iterable<? extends T> elements, boolean filtered, Object source) {
        List<T> affected = new ArrayList<T>();
        for (T element : elements) {
            Set<Object> set = sources.get(element);
            // An element joins affected only when its first source arrives, so a second source, or
            // a duplicate in elements, fires nothing; x filtered by A and then by B is reported
            // once.
            if (filtered) {
                if (set == null) {
                    set = new HashSet<Object>();
                    sources.put(element, set);
                    affected.add(element);
                }
                set.add(source);
            } else if (set != null && set.remove(source) && set.isEmpty()) {
                sources.remove(element);
                affected.add(element);
            }
        }
        fire(affected);
    }

    public void clearFilter(Object source) {
        List<T> affected = new ArrayList<T>();
        // The explicit iterator lets i.remove() drop emptied entries during the loop without a
        // ConcurrentModificationException.
        for (Iterator<Map.Entry<T, Set<Object>>> i = sources.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry<T, Set<Object>> entry = i.next();
            if (entry.getValue().remove(source) && entry.getValue().isEmpty()) {
                i.remove();
                affected.add(entry.getKey());
            }
        }
        fire(affected);
    }

    private void fire(List<T> affected) {
        // No event is built when nothing flipped.
        if (affected.isEmpty()) {
            return;
        }
        FilterEvent<T> event = new FilterEvent<T>(affected);
        for (FilterListener<T> listener : listeners) {
            listener.filterChanged(event);
        }
    }

    public void addFilterListener(FilterListener<T> listener) {
        listeners.add(listener);
    }

    public void removeFilterListener(FilterListener<T> listener) {
        listeners.remove(listener);
    }
}

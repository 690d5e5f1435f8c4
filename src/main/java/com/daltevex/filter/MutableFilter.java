/*
 * Extends the filter with per-source queries, setting and clearing, each tagged by a source
 * object.
 */
package com.daltevex.filter;

public interface MutableFilter<T> extends Filter<T> {
    boolean isFiltered(T element, Object source);

    void setFiltered(Iterable<? extends T> elements, boolean filtered, Object source);

    void clearFilter(Object source);
}

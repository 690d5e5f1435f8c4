/*
 * Queries whether elements are filtered, counts them, and registers listeners for changes.
 */
package com.daltevex.filter;

public interface Filter<T> {
    boolean isFiltered(T element);

    int getFilteredCount();

    void addFilterListener(FilterListener<T> listener);

    void removeFilterListener(FilterListener<T> listener);
}

/*
 * Callback interface receiving a FilterEvent through its filterChanged method.
 */
package com.daltevex.filter;

public interface FilterListener<T> {
    void filterChanged(FilterEvent<T> event);
}

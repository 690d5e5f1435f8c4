/*
 * Carries the elements whose filtered state changed, as handed to listeners by a filter.
 */
package com.daltevex.filter;

public class FilterEvent<T> {
    private final Iterable<T> affected;

    public FilterEvent(Iterable<T> affected) {
        this.affected = affected;
    }

    public Iterable<T> getAffected() {
        return affected;
    }
}

package com.daltevex.filter;

public class FilterEvent<T> {
    private final Filter<T> source;
    private final Iterable<T> affected;

    public FilterEvent(Filter<T> source, Iterable<T> affected) {
        this.source = source;
        this.affected = affected;
    }

    public Filter<T> getSource() {
        return source;
    }

    public Iterable<T> getAffected() {
        return affected;
    }
}

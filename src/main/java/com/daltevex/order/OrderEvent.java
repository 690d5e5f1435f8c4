package com.daltevex.order;

import java.util.List;

public class OrderEvent<T> {
    private final MutableVisibleOrder<T> source;
    private final List<T> items;

    public OrderEvent(MutableVisibleOrder<T> source, List<T> items) {
        this.source = source;
        this.items = items;
    }

    public MutableVisibleOrder<T> getSource() {
        return source;
    }

    public List<T> getItems() {
        return items;
    }
}

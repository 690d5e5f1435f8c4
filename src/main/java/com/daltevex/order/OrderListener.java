/*
 * Callbacks for changes to an order, one per kind: reordering, visibility, and added or removed
 * items.
 */
package com.daltevex.order;

public interface OrderListener<T> {
    void orderChanged(OrderEvent<T> event);

    void orderVisibility(OrderEvent<T> event);

    void orderAdded(OrderEvent<T> event);

    void orderRemoved(OrderEvent<T> event);
}

/*
 * Contract for an ordered list whose items can be hidden: size and get see only visible items,
 * sizeAll and getAll see every item, and changes go to order listeners.
 */
package com.daltevex.order;

import java.util.List;

public interface MutableVisibleOrder<T> {
    int size();

    int sizeAll();

    T get(int index);

    T getAll(int index);

    boolean isVisible(T item);

    void setVisible(T item, boolean visible);

    void show(T... items);

    void hide(T... items);

    void setOrder(List<T> order);

    void addOrderListener(OrderListener<T> listener);

    void removeOrderListener(OrderListener<T> listener);
}

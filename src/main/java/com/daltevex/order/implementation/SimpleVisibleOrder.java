/*
 * Keeps every item in one list in display order, plus a set of hidden items. The visible order is
 * built on demand by filtering the full list. Hiding never moves an item, so showing it again puts
 * it back where it was. Listeners sit in a copy-on-write list, so they may add or remove listeners
 * while being notified.
 */
package com.daltevex.order.implementation;

import com.daltevex.order.MutableVisibleOrder;
import com.daltevex.order.OrderEvent;
import com.daltevex.order.OrderListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleVisibleOrder<T> implements MutableVisibleOrder<T> {
    private final List<OrderListener<T>> listeners = new CopyOnWriteArrayList<OrderListener<T>>();
    private final List<T> all = new ArrayList<T>();
    private final Set<T> hidden = new HashSet<T>();

    public SimpleVisibleOrder(List<T> items) {
        all.addAll(items);
    }

    /**
     * Rebuilt on every call, so each get(index) costs a full pass over all items.
     */
    private List<T> visible() {
        List<T> visible = new ArrayList<T>();
        for (T item : all) {
            if (!hidden.contains(item)) {
                visible.add(item);
            }
        }
        return visible;
    }

    public int size() {
        // Depends on hidden holding only items that are in all; setVisible keeps this by hiding
        // only items the list contains.
        return all.size() - hidden.size();
    }

    public int sizeAll() {
        return all.size();
    }

    public T get(int index) {
        return visible().get(index);
    }

    public T getAll(int index) {
        return all.get(index);
    }

    public boolean isVisible(T item) {
        return all.contains(item) && !hidden.contains(item);
    }

    public void setVisible(T item, boolean visible) {
        // Listeners fire only on a real change. Showing succeeds only if the item was hidden, and
        // hiding only if the item is in the list and not yet hidden.
        if (visible ? hidden.remove(item) : all.contains(item) && hidden.add(item)) {
            OrderEvent<T> event = new OrderEvent<T>();
            for (OrderListener<T> listener : listeners) {
                listener.orderVisibility(event);
            }
        }
    }

    public void show(T... items) {
        for (T item : items) {
            setVisible(item, true);
        }
    }

    public void hide(T... items) {
        for (T item : items) {
            setVisible(item, false);
        }
    }

    public void setOrder(List<T> order) {
        // Items named in order come first, then the rest in their previous relative order. For
        // example, [a,b,c,d] with order [c,a] becomes [c,a,b,d]. An item in order that was not in
        // the list gets added.
        List<T> rest = new ArrayList<T>(all);
        rest.removeAll(order);
        all.clear();
        all.addAll(order);
        all.addAll(rest);
        OrderEvent<T> event = new OrderEvent<T>();
        for (OrderListener<T> listener : listeners) {
            listener.orderChanged(event);
        }
    }

    public void addOrderListener(OrderListener<T> listener) {
        listeners.add(listener);
    }

    public void removeOrderListener(OrderListener<T> listener) {
        listeners.remove(listener);
    }
}

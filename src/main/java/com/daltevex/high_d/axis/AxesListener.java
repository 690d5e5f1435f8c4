package com.daltevex.high_d.axis;

import com.daltevex.order.OrderEvent;
import com.daltevex.order.OrderListener;

/** Hears every change of an axis order, and of the axes themselves, as one {@link #axisChanged()}. */
public abstract class AxesListener<R, C> implements OrderListener<AxisModel<R, C>>, AxisListener {
    public void orderChanged(OrderEvent<AxisModel<R, C>> event) {
        axisChanged();
    }

    public void orderVisibility(OrderEvent<AxisModel<R, C>> event) {
        axisChanged();
    }

    public void orderAdded(OrderEvent<AxisModel<R, C>> event) {
        axisChanged();
    }

    public void orderRemoved(OrderEvent<AxisModel<R, C>> event) {
        axisChanged();
    }
}

/*
 * Fixed set of axes plus a visible order over them. Hidden axes start in the order but are marked
 * invisible, and listeners are attached to each axis directly.
 */
package com.daltevex.high_d.axis.group;

import com.daltevex.high_d.axis.AxisListener;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.order.MutableVisibleOrder;
import com.daltevex.order.implementation.SimpleVisibleOrder;

import java.util.ArrayList;
import java.util.List;

public class DefaultAxisGroupModel<R, C> implements AxisGroupModel<R, C> {

    private final List<AxisModel<R, C>> axes;
    private final MutableVisibleOrder<AxisModel<R, C>> order;

    public DefaultAxisGroupModel(List<AxisModel<R, C>> axes, List<AxisModel<R, C>> hidden) {
        this.axes = new ArrayList<AxisModel<R, C>>(axes);
        // Every axis enters the order; the hidden ones are then switched off one by one.
        order = new SimpleVisibleOrder<AxisModel<R, C>>(axes);
        for (AxisModel<R, C> axis : hidden) {
            order.setVisible(axis, false);
        }
    }

    public MutableVisibleOrder<AxisModel<R, C>> getAxisOrder() {
        return order;
    }

    public Iterable<AxisModel<R, C>> getAxisModels() {
        return axes;
    }

    public void addAxisListener(AxisListener listener) {
        // Registers the listener on each axis, so one listener hears a change to any of them.
        for (AxisModel<R, C> axis : axes) {
            axis.addAxisListener(listener);
        }
    }
}

/*
 * Group of axes with an order that also tracks visibility, its axis models, and a listener hook.
 */
package com.daltevex.high_d.axis.group;

import com.daltevex.high_d.axis.AxisListener;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.order.MutableVisibleOrder;

public interface AxisGroupModel<R, C> {

    MutableVisibleOrder<AxisModel<R, C>> getAxisOrder();

    Iterable<AxisModel<R, C>> getAxisModels();

    void addAxisListener(AxisListener listener);
}

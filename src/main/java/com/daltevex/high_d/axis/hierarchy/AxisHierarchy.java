/*
 * Finds axis models by column and the group each belongs to, and exposes the underlying group
 * tree.
 */
package com.daltevex.high_d.axis.hierarchy;

import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;

public interface AxisHierarchy<R, C> {

    AxisGroupHierarchy<R, C> getAxisGroupHierarchy();

    AxisModel<R, C> getAxisModel(C column);

    AxisGroupModel<R, C> getAxisGroup(AxisModel<R, C> axis);
}

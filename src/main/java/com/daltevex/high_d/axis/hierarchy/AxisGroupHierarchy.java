/*
 * Tree of axis groups, exposing its root and a breadth-first traversal of the groups.
 */
package com.daltevex.high_d.axis.hierarchy;

import com.daltevex.high_d.axis.group.AxisGroupModel;

public interface AxisGroupHierarchy<R, C> {

    AxisGroupModel<R, C> getRoot();

    Iterable<AxisGroupModel<R, C>> breadthFirstIterator();
}

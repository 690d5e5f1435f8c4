/*
 * Contract for a statistics view: given data, its visual and an axis group, it shows statistics in
 * a native component.
 */
package com.daltevex.high_d.statistics;

import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.visual.Visual;

public interface Statistics<Component, Color, Format, R, C, V> {

    Component getNativeComponent();

    void setModel(DataFrame<R, C, V> dataFrame, Visual<Color, R, C> visual, AxisGroupModel<R, C> group);
}

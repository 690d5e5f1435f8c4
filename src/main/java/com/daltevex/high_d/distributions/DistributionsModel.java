/*
 * Plot model for the distributions view with java.awt colours; it adds nothing to PlotModel, whose
 * constructor already links axis changes to ChangeListeners.
 */
package com.daltevex.high_d.distributions;

import com.daltevex.high_d.PlotModel;
import com.daltevex.high_d.axis.hierarchy.AxisHierarchy;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.visual.Visual;

import java.awt.Color;

public class DistributionsModel<R, C> extends PlotModel<Color, R, C> {
    public DistributionsModel(DataFrame<R, C, ?> dataFrame, Visual<Color, R, C> visual, AxisHierarchy<R, C> axisHierarchy) {
        super(dataFrame, visual, axisHierarchy);
    }
}

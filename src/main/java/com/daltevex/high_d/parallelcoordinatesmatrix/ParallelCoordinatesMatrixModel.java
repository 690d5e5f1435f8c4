/*
 * Plot model for the parallel coordinates matrix with AWT colours; it adds nothing beyond fixing
 * the colour type of the shared plot model.
 */
package com.daltevex.high_d.parallelcoordinatesmatrix;

import com.daltevex.high_d.PlotModel;
import com.daltevex.high_d.axis.hierarchy.AxisHierarchy;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.visual.Visual;

import java.awt.Color;

public class ParallelCoordinatesMatrixModel<R, C> extends PlotModel<Color, R, C> {
    public ParallelCoordinatesMatrixModel(DataFrame<R, C, ?> dataFrame, Visual<Color, R, C> visual, AxisHierarchy<R, C> axisHierarchy) {
        super(dataFrame, visual, axisHierarchy);
    }
}

/*
 * Holds the two axes a scatter plot uses and maps each row to positions through the plot model's
 * scaling. Setting either axis fires a change, so views and subclasses refresh.
 */
package com.daltevex.high_d.scatterplot;

import com.daltevex.high_d.PlotModel;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.hierarchy.AxisHierarchy;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.visual.Visual;

import java.awt.Color;
import java.util.List;

/** A scatter plot of two axes (by default the first two visible numerical ones). */
public class ScatterPlotModel<R, C> extends PlotModel<Color, R, C> {
    private AxisModel<R, C> xAxis, yAxis;

    public ScatterPlotModel(DataFrame<R, C, ?> dataFrame, Visual<Color, R, C> visual, AxisHierarchy<R, C> axisHierarchy) {
        super(dataFrame, visual, axisHierarchy);
        // Prefers numerical axes and falls back to any visible axes; with a single axis both x and
        // y use it, and with none both stay null, so every position is null.
        List<AxisModel<R, C>> axes = getNumericalAxes();
        if (axes.isEmpty()) {
            axes = getVisibleAxes();
        }
        xAxis = axes.isEmpty() ? null : axes.get(0);
        yAxis = axes.size() < 2 ? xAxis : axes.get(1);
    }

    public AxisModel<R, C> getXAxis() {
        return xAxis;
    }

    public AxisModel<R, C> getYAxis() {
        return yAxis;
    }

    public void setXAxis(AxisModel<R, C> axis) {
        xAxis = axis;
        fireChanged();
    }

    public void setYAxis(AxisModel<R, C> axis) {
        yAxis = axis;
        fireChanged();
    }

    public String getXName() {
        // An unset axis yields an empty name rather than null.
        return xAxis == null ? "" : xAxis.getName();
    }

    public String getYName() {
        return yAxis == null ? "" : yAxis.getName();
    }

    /** Horizontal position of the row in [0, 1], or null when it has none. */
    public Double getX(R row) {
        return xAxis == null ? null : scaled(xAxis, row);
    }

    public Double getY(R row) {
        return yAxis == null ? null : scaled(yAxis, row);
    }
}

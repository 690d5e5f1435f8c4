/*
 * Bundles a data frame, a Visual and an axis hierarchy for one plot, and turns axis changes into
 * ChangeEvents. The constructor attaches one listener to both the root group's axis order and its
 * axes, and every notification from either becomes fireChanged. Plots read their axes through
 * getVisibleAxes and getNumericalAxes, and place values with the static helpers label and scaled.
 */
package com.daltevex.high_d;

import com.daltevex.high_d.axis.AxesListener;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.axis.hierarchy.AxisHierarchy;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.visual.Visual;

import java.util.ArrayList;
import java.util.List;

/** What every plot shows: a data frame, the shared Visual and the visible axes of the main axis hierarchy. */
public class PlotModel<Color, R, C> extends ChangeSource {
    private final DataFrame<R, C, ?> dataFrame;
    private final Visual<Color, R, C> visual;
    private final AxisHierarchy<R, C> axisHierarchy;

    public PlotModel(DataFrame<R, C, ?> dataFrame, Visual<Color, R, C> visual, AxisHierarchy<R, C> axisHierarchy) {
        this.dataFrame = dataFrame;
        this.visual = visual;
        this.axisHierarchy = axisHierarchy;
        // One AxesListener instance serves both registrations, so order changes and axis changes
        // reach ChangeListeners the same way.
        AxesListener<R, C> listener = new AxesListener<R, C>() {
            public void axisChanged() {
                fireChanged();
            }
        };
        // getRoot reads axisHierarchy, so the fields must be assigned before these registrations.
        getRoot().getAxisOrder().addOrderListener(listener);
        getRoot().addAxisListener(listener);
    }

    public DataFrame<R, C, ?> getDataFrame() {
        return dataFrame;
    }

    public Visual<Color, R, C> getVisual() {
        return visual;
    }

    public AxisHierarchy<R, C> getAxisHierarchy() {
        return axisHierarchy;
    }

    public AxisGroupModel<R, C> getRoot() {
        return axisHierarchy.getAxisGroupHierarchy().getRoot();
    }

    public List<AxisModel<R, C>> getVisibleAxes() {
        // Copies the root order into a new list by index on each call, so callers may change the
        // result freely.
        List<AxisModel<R, C>> axes = new ArrayList<AxisModel<R, C>>();
        for (int i = 0; i < getRoot().getAxisOrder().size(); i++) {
            axes.add(getRoot().getAxisOrder().get(i));
        }
        return axes;
    }

    public List<AxisModel<R, C>> getNumericalAxes() {
        List<AxisModel<R, C>> axes = new ArrayList<AxisModel<R, C>>();
        for (AxisModel<R, C> axis : getVisibleAxes()) {
            if (axis.isNumerical()) {
                axes.add(axis);
            }
        }
        return axes;
    }

    public static String label(double v) {
        // Whole numbers below 1e9 print without decimals and others with three significant digits:
        // 3.0 gives 3, 2.5 gives 2.50 and 1e12 gives 1.00e+12.
        return v == Math.rint(v) && Math.abs(v) < 1e9 ? Long.toString((long) v) : String.format("%.3g", v);
    }

    /** The value of a row on an axis scaled to [0, 1] by the axis minimum and maximum, or null. */
    public static <R> Double scaled(AxisModel<R, ?> axis, R row) {
        Number v = axis.getValue(row);
        if (v == null || Double.isNaN(v.doubleValue())) {
            return null;
        }
        double range = axis.getMaximum() - axis.getMinimum();
        // With minimum 10 and maximum 30, the value 25 gives 0.75; a zero range puts every value
        // at 0.5, and values outside the bounds fall outside [0, 1].
        return range == 0 ? 0.5 : (v.doubleValue() - axis.getMinimum()) / range;
    }
}

/*
 * Data behind a parallel coordinates plot: the frame, the shared visual state and the axis
 * hierarchy, the visible axes, per-group axis positions and hidden flags, plus the change
 * listeners that views register.
 */
package com.daltevex.high_d.parallelcoordinates;

import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.axis.hierarchy.AxisHierarchy;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.visual.Visual;

import java.util.List;

public interface ParallelCoordinatesModel<Color, R, C> {
    DataFrame<R, C, ?> getDataFrame();

    Visual<Color, R, C> getVisual();

    AxisHierarchy<R, C> getAxisHierarchy();

    List<AxisModel<R, C>> getVisibleAxes();

    AxisLocations<R, C> getAxisLocations(AxisGroupModel<R, C> group);

    void setHidden(AxisModel<R, C> axis, boolean hidden);

    boolean isHidden(AxisModel<R, C> axis);

    void addParallelCoordinatesListener(ParallelCoordinatesListener listener);

    void removeParallelCoordinatesListener(ParallelCoordinatesListener listener);
}

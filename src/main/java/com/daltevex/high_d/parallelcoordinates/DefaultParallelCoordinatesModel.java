/*
 * Parallel coordinates model built on the shared plot model. It keeps one lazily created
 * AxisLocations per axis group, whose callback calls fireChanged, so moving an axis notifies both
 * the superclass's listeners and the parallel coordinates listeners. Hiding an axis is stored as
 * visibility in the root group's axis order rather than in this model.
 */
package com.daltevex.high_d.parallelcoordinates;

import com.daltevex.high_d.PlotModel;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.axis.hierarchy.AxisHierarchy;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.visual.Visual;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultParallelCoordinatesModel<Color, R, C> extends PlotModel<Color, R, C> implements ParallelCoordinatesModel<Color, R, C> {
    private final List<ParallelCoordinatesListener> listeners = new ArrayList<ParallelCoordinatesListener>();
    private final Map<AxisGroupModel<R, C>, AxisLocations<R, C>> locations = new HashMap<AxisGroupModel<R, C>, AxisLocations<R, C>>();

    public DefaultParallelCoordinatesModel(DataFrame<R, C, Object> dataFrame, Visual<Color, R, C> visual, AxisHierarchy<R, C> axisHierarchy,
                                           DefaultParallelCoordinatesSettings settings) {
        super(dataFrame, visual, axisHierarchy);
    }

    public AxisLocations<R, C> getAxisLocations(AxisGroupModel<R, C> group) {
        if (!locations.containsKey(group)) {
            // Created on first request and reused afterwards, so all later locations for the group
            // collect in one object.
            locations.put(group, new AxisLocations<R, C>(new Runnable() {
                public void run() {
                    fireChanged();
                }
            }));
        }
        return locations.get(group);
    }

    public void setHidden(AxisModel<R, C> axis, boolean hidden) {
        // Hidden is the inverse of visible in the root's axis order, and isHidden reads it back
        // the same way.
        getRoot().getAxisOrder().setVisible(axis, !hidden);
    }

    public boolean isHidden(AxisModel<R, C> axis) {
        return !getRoot().getAxisOrder().isVisible(axis);
    }

    public void addParallelCoordinatesListener(ParallelCoordinatesListener listener) {
        listeners.add(listener);
    }

    public void removeParallelCoordinatesListener(ParallelCoordinatesListener listener) {
        listeners.remove(listener);
    }

    protected void fireChanged() {
        super.fireChanged();
        // Iterates over a copy, so a listener may add or remove listeners while it is being
        // notified.
        for (ParallelCoordinatesListener listener : new ArrayList<ParallelCoordinatesListener>(listeners)) {
            listener.pararallelCoordinatesChanged();
        }
    }
}

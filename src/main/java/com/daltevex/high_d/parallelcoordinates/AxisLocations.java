/*
 * Stores optional horizontal positions per axis, one map per alignment, and runs the callback
 * after every set, even when the value is unchanged. An inner map is created on the first set for
 * an alignment; getLocation returns null for any alignment or axis never set, leaving the caller
 * to place that axis itself.
 */
package com.daltevex.high_d.parallelcoordinates;

import com.daltevex.high_d.axis.Alignment;
import com.daltevex.high_d.axis.AxisModel;

import java.util.HashMap;
import java.util.Map;

/** Horizontal axis positions (fractions of the width) per alignment; unset axes are spaced equally. */
public class AxisLocations<R, C> {
    private final Map<Alignment, Map<AxisModel<R, C>, Double>> locations = new HashMap<Alignment, Map<AxisModel<R, C>, Double>>();
    private final Runnable onChange;

    public AxisLocations(Runnable onChange) {
        this.onChange = onChange;
    }

    public void setLocation(Alignment alignment, AxisModel<R, C> axis, double x) {
        if (!locations.containsKey(alignment)) {
            locations.put(alignment, new HashMap<AxisModel<R, C>, Double>());
        }
        locations.get(alignment).put(axis, x);
        onChange.run();
    }

    public Double getLocation(Alignment alignment, AxisModel<R, C> axis) {
        Map<AxisModel<R, C>, Double> map = locations.get(alignment);
        return map == null ? null : map.get(axis);
    }
}

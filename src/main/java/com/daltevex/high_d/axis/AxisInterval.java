/*
 * Range on one axis whose changes are pushed to the owning axis: each effective change to start or
 * end calls intervalChanged on it.
 */
package com.daltevex.high_d.axis;

public class AxisInterval {

    private final DefaultAxisModel<?> axis;
    private double start;
    private double end;

    /**
     * Package-private; the interval starts full, spanning the axis minimum to maximum.
     */
    AxisInterval(DefaultAxisModel<?> axis) {
        this.axis = axis;
        start = axis.getMinimum();
        end = axis.getMaximum();
    }

    public double getStart() {
        return start;
    }

    public double getEnd() {
        return end;
    }

    public void setStart(double start) {
        setValue(start, end - start);
    }

    public void setEnd(double end) {
        setValue(start, end - start);
    }

    public void setValue(double start, double extent) {
        // Setting the same start and extent returns without notifying; otherwise setValue(2, 3)
        // gives start 2 and end 5.
        if (start == this.start && extent == end - start) {
            return;
        }
        this.start = start;
        this.end = start + extent;
        axis.intervalChanged();
    }

    public void reset() {
        setValue(axis.getMinimum(), axis.getMaximum() - axis.getMinimum());
    }

    /**
     * Uses <= and >=, so an interval reaching past both bounds still counts as full.
     */
    boolean isFull() {
        return start <= axis.getMinimum() && end >= axis.getMaximum();
    }
}

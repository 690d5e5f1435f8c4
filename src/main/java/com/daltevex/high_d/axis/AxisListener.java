/*
 * Callback with no arguments, run when an axis model changes.
 */
package com.daltevex.high_d.axis;

public interface AxisListener {

    void axisChanged();
}

/*
 * Callback that a parallel coordinates model runs after each change notification.
 */
package com.daltevex.high_d.parallelcoordinates;

public interface ParallelCoordinatesListener {
    void pararallelCoordinatesChanged();
}

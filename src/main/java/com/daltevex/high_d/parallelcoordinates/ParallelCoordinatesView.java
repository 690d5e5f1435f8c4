/*
 * View side of a parallel coordinates plot: alignment and line geometry as mutable properties, a
 * setter for sharing a geometry property, and a blocking waitUntilReady.
 */
package com.daltevex.high_d.parallelcoordinates;

import com.daltevex.crossplatform.CPView;
import com.daltevex.high_d.axis.Alignment;
import com.daltevex.high_d.parallelcoordinates.geometry.Geometry;
import com.daltevex.properties.MutableProperty;

public interface ParallelCoordinatesView<Component, Color, R, C> extends CPView<Component> {
    MutableProperty<Alignment> getAlignment();

    MutableProperty<Geometry> getGeometry();

    void setGeometry(MutableProperty<Geometry> geometry);

    void waitUntilReady();
}

package com.daltevex.high_d.parallelcoordinates.geometry;

/** How a row's line runs between neighbouring axes. */
public enum Geometry {
    Polylines, Curves
}

/*
 * Wraps a platform color, exposing its native value, its blue component and a luminance value.
 */
package com.daltevex.igraphics;

public interface CPColor<Color> {
    Color getNativeColor();

    int getBlue();

    double lum();
}

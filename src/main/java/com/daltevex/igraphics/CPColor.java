package com.daltevex.igraphics;

public interface CPColor<Color> {
    Color getNativeColor();

    int getRed();

    int getGreen();

    int getBlue();

    double lum();
}

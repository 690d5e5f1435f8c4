/*
 * Adapts an AWT color to the cross-platform color interface.
 */
package com.daltevex.igraphics.swing;

import com.daltevex.igraphics.CPColor;

import java.awt.Color;

public class SwingColor implements CPColor<Color> {
    private final Color color;

    public SwingColor(Color color) {
        this.color = color;
    }

    public Color getNativeColor() {
        return color;
    }

    public int getBlue() {
        return color.getBlue();
    }

    public double lum() {
        // A weighted sum of the components scaled to 0..1, with green weighing most: white gives
        // 1.0 and pure green gives 0.7152.
        return (0.2126 * color.getRed() + 0.7152 * color.getGreen() + 0.0722 * color.getBlue()) / 255.0;
    }
}

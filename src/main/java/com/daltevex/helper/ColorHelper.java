/*
 * Static colour arithmetic on java.awt.Color: luminance, scaling toward black or white, and HTML
 * hex notation.
 */
package com.daltevex.helper;

import java.awt.Color;

public class ColorHelper {
    /** Perceived luminance in 0..255. */
    public static double lum(Color c) {
        // The weights sum to 1, so white gives 255 and black gives 0.
        return 0.299 * c.getRed() + 0.587 * c.getGreen() + 0.114 * c.getBlue();
    }

    public static Color darker(Color c, double factor) {
        // Each channel is multiplied by factor and truncated, and alpha is kept; factor 0.5 turns
        // 200 into 100.
        return new Color((int) (c.getRed() * factor), (int) (c.getGreen() * factor), (int) (c.getBlue() * factor), c.getAlpha());
    }

    /** Moves the colour toward white by 1 - factor. */
    public static Color brighter(Color c, double factor) {
        // With factor 0.5, red 55 becomes 255 - 200 * 0.5 = 155.
        return new Color((int) (255 - (255 - c.getRed()) * factor), (int) (255 - (255 - c.getGreen()) * factor),
                (int) (255 - (255 - c.getBlue()) * factor), c.getAlpha());
    }

    public static String getHTMLColor(Color c) {
        // Alpha is dropped; (255, 128, 0) gives #ff8000.
        return String.format("#%02x%02x%02x", c.getRed(), c.getGreen(), c.getBlue());
    }
}

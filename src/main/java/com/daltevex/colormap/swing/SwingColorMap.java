/*
 * Maps values to AWT colors: by category when a category list is given, otherwise over min to max
 * by blending adjacent colors. The color list is copied on construction, on read and on
 * replacement, and replacing it notifies listeners.
 */
package com.daltevex.colormap.swing;

import com.daltevex.colormap.MutableColorMap;
import com.daltevex.high_d.ChangeSource;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class SwingColorMap extends ChangeSource implements MutableColorMap<Color> {
    private final String name;
    private final List<Object> categories;
    private final Number min;
    private final Number max;
    private List<Color> colors;

    public SwingColorMap(String name, List<Object> categories, Number min, Number max, List<Color> colors) {
        this.name = name;
        this.categories = categories;
        this.min = min;
        this.max = max;
        this.colors = new ArrayList<Color>(colors);
    }

    public boolean isCategorical() {
        return categories != null;
    }

    public List<Object> getCategories() {
        return categories;
    }

    public List<Color> getColors() {
        return new ArrayList<Color>(colors);
    }

    public void setColors(List<Color> colors) {
        this.colors = new ArrayList<Color>(colors);
        fireChanged();
    }

    public Color getColor(Object value) {
        if (value == null || colors.isEmpty()) {
            return null;
        }
        if (categories != null) {
            int index = categories.indexOf(value);
            // Colors repeat when there are more categories than colors: with 10 colors, the
            // category at index 12 gets color 2; unknown values give null.
            return index < 0 ? null : colors.get(index % colors.size());
        }
        double range = max.doubleValue() - min.doubleValue();
        // Numeric maps expect Number values; a zero range places every value at the middle.
        double f = range > 0 ? (((Number) value).doubleValue() - min.doubleValue()) / range : 0.5;
        // The fraction is clamped to [0, 1] and scaled to a segment position. With min 0, max 10
        // and five colors, value 7.5 gives f 3.0, i 3 and t 0, so exactly color 3; value 10 gives
        // f 4, i capped at 3 and t 1, so color 4.
        f = Math.max(0, Math.min(1, f)) * (colors.size() - 1);
        int i = (int) Math.min(Math.floor(f), colors.size() - 2);
        // A single color makes i -1, so that color is returned for every value.
        if (i < 0) {
            return colors.get(0);
        }
        Color a = colors.get(i);
        Color b = colors.get(i + 1);
        double t = f - i;
        return new Color((int) Math.round(a.getRed() + t * (b.getRed() - a.getRed())),
                (int) Math.round(a.getGreen() + t * (b.getGreen() - a.getGreen())),
                (int) Math.round(a.getBlue() + t * (b.getBlue() - a.getBlue())));
    }

    @Override
    public String toString() {
        return name;
    }
}

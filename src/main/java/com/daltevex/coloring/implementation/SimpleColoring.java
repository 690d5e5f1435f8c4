/*
 * Keeps explicit element colors in a hash map; elements never colored, or colored before a clear,
 * return null.
 */
package com.daltevex.coloring.implementation;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.high_d.ChangeSource;
import com.daltevex.igraphics.CPColor;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class SimpleColoring<Color, R> extends ChangeSource implements MutableColoring<Color, R> {
    private final Map<R, CPColor<Color>> colors = new HashMap<R, CPColor<Color>>();

    public void setColorElements(Collection<? extends R> elements, CPColor<Color> color) {
        // A later call overwrites an element's earlier color; listeners are notified once per
        // call, even for an empty collection.
        for (R element : elements) {
            colors.put(element, color);
        }
        fireChanged();
    }

    public void clearColoring() {
        colors.clear();
        fireChanged();
    }

    public CPColor<Color> getColor(R element) {
        return colors.get(element);
    }
}

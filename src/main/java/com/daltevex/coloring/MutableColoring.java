/*
 * Assigns explicit colors to chosen elements, clears them, looks them up and notifies listeners of
 * changes.
 */
package com.daltevex.coloring;

import com.daltevex.igraphics.CPColor;

import java.util.Collection;
import javax.swing.event.ChangeListener;

public interface MutableColoring<Color, R> {
    void setColorElements(Collection<? extends R> elements, CPColor<Color> color);

    void clearColoring();

    CPColor<Color> getColor(R element);

    void addChangeListener(ChangeListener listener);

    void removeChangeListener(ChangeListener listener);
}

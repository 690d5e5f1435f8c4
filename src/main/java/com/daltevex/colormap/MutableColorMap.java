/*
 * Maps a value to a color, either by a category list or across a numeric range, with editable
 * colors and change listeners.
 */
package com.daltevex.colormap;

import java.util.List;
import javax.swing.event.ChangeListener;

public interface MutableColorMap<Color> {
    boolean isCategorical();

    List<Object> getCategories();

    List<Color> getColors();

    void setColors(List<Color> colors);

    Color getColor(Object value);

    void addChangeListener(ChangeListener listener);

    void removeChangeListener(ChangeListener listener);
}

/*
 * Colors rows by the value in one selected column. Per column it offers categorical, predefined
 * and custom color maps, a current choice among them, and the column's numeric range, format and
 * type; listeners are told about changes.
 */
package com.daltevex.colormapping;

import com.daltevex.colormap.MutableColorMap;
import com.daltevex.igraphics.CPColor;
import com.daltevex.selection.MutableSingleSelection;

import java.text.Format;
import javax.swing.event.ChangeListener;

public interface MutableColorMapping<Color, R, C> {
    MutableSingleSelection<C> getColorSelection();

    MutableColorMap getCategoricalColorMap(C column);

    MutableColorMap getCustomColorMap(C column);

    MutableColorMap getPredefinedColorMap(C column);

    Format getFormat(C column);

    Number getNumericMin(C column);

    Number getNumericMax(C column);

    MutableColorMap getCurrentColorMap(C column);

    void setCurrentColorMap(C column, MutableColorMap colorMap);

    Class<?> getType(C column);

    CPColor<Color> getColor(R row);

    void addChangeListener(ChangeListener listener);

    void removeChangeListener(ChangeListener listener);
}

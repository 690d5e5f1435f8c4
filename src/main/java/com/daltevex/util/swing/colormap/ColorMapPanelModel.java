package com.daltevex.util.swing.colormap;

import com.daltevex.colormap.MutableColorMap;
import com.daltevex.selection.SingleSelection;

import java.text.Format;

/**
 * What the colour-map panel shows and edits: the colour-by column and its colour maps.
 */
public interface ColorMapPanelModel<C> {
    SingleSelection<C> getColorSelection();

    MutableColorMap getCategoricalColorMap(C column);

    MutableColorMap getCustomColorMap(C column);

    MutableColorMap getPredefinedColorMap(C column);

    Format getFormat(C column);

    Number getNumericMin(C column);

    Number getNumericMax(C column);

    MutableColorMap getCurrentColorMap(C column);

    void setCurrentColorMap(C column, MutableColorMap colorMap);

    Class getType(C column);
}

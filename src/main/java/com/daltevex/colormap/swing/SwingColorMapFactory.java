/*
 * Creates the three kinds of color map from fixed palettes through one shared instance. A
 * categorical map always uses the ten-color list, while predefined and custom maps use category
 * palettes when categories are given and numeric ramps when they are null.
 */
package com.daltevex.colormap.swing;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;

public class SwingColorMapFactory {
    private static final SwingColorMapFactory INSTANCE = new SwingColorMapFactory();
    /**
     * Ten colors, reused cyclically once the categories outnumber them.
     */
    private static final List<Color> CATEGORICAL = Arrays.asList(new Color(31, 119, 180), new Color(255, 127, 14),
            new Color(44, 160, 44), new Color(214, 39, 40), new Color(148, 103, 189), new Color(140, 86, 75),
            new Color(227, 119, 194), new Color(127, 127, 127), new Color(188, 189, 34), new Color(23, 190, 207));
    /**
     * Eight colors for the categories of predefined maps.
     */
    private static final List<Color> PASTEL = Arrays.asList(new Color(141, 211, 199), new Color(255, 255, 179),
            new Color(190, 186, 218), new Color(251, 128, 114), new Color(128, 177, 211), new Color(253, 180, 98),
            new Color(179, 222, 105), new Color(252, 205, 229));
    /**
     * Five stops, giving four blending segments for numeric values.
     */
    private static final List<Color> RAMP = Arrays.asList(new Color(49, 54, 149), new Color(116, 173, 209),
            new Color(255, 255, 191), new Color(244, 109, 67), new Color(165, 0, 38));
    /**
     * Two stops, so numeric values blend along a single segment.
     */
    private static final List<Color> GRAY = Arrays.asList(new Color(220, 220, 220), new Color(0, 0, 0));

    public static SwingColorMapFactory getInstance() {
        return INSTANCE;
    }

    public SwingColorMap createCategoricalColorMap(List<Object> categories) {
        return new SwingColorMap("Categorical", categories, null, null, CATEGORICAL);
    }

    public SwingColorMap createPredefinedColorMap(List<Object> categories, Number min, Number max) {
        return new SwingColorMap("Predefined", categories, min, max, categories != null ? PASTEL : RAMP);
    }

    public SwingColorMap createCustomColorMap(List<Object> categories, Number min, Number max) {
        return new SwingColorMap("Custom", categories, min, max, categories != null ? CATEGORICAL : GRAY);
    }
}

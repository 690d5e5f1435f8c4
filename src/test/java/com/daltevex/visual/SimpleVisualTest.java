/*
 * Builds a visual over a three-row frame with a Name text column and a Value number column,
 * coloured through a colour mapping. Painted colours on chosen rows should win, and clearing them
 * should leave those rows without a colour. Once a colour column is selected, rows without paint
 * take their colour from the current map. That is a blend over the numeric range, or the same
 * colour for the same name.
 */
package com.daltevex.visual;

import com.daltevex.colormap.MutableColorMap;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.colormapping.implementation.SimpleColorMapping;
import com.daltevex.igraphics.swing.SwingColor;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import org.junit.jupiter.api.Test;

import java.awt.Color;
import java.util.Arrays;
import javax.swing.table.DefaultTableModel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class SimpleVisualTest {
    private final DataFrame<Integer, String, Object> df = new DefaultDataFrame<Integer, String, Object>(new DefaultTableModel(
            new Object[][] {{"a", 0.0}, {"b", 5.0}, {"a", 10.0}}, new Object[] {"Name", "Value"}) {
        // DefaultTableModel reports Object for every column, so this override makes Value a Double
        // column.
        @Override
        public Class<?> getColumnClass(int column) {
            return column == 0 ? String.class : Double.class;
        }
    });
    private final SimpleColorMapping<Integer, String> mapping = new SimpleColorMapping<Integer, String>(SwingColorMapFactory.getInstance(), df);
    private final Visual<Color, Integer, String> visual = new SimpleVisual<Color, Integer, String>(new SimpleVisualObjects<Integer>(df), mapping);

    @Test
    void paintingColoursRowsUntilReset() {
        visual.getColoring().setColorElements(Arrays.asList(0, 2), new SwingColor(Color.RED));
        assertEquals(Color.RED, visual.getColor(0).getNativeColor());
        assertEquals(Color.RED, visual.getColor(2).getNativeColor());
        // With no paint and no colour column selected, a row has no colour, which is null.
        assertNull(visual.getColor(1));
        visual.getColoring().clearColoring();
        assertNull(visual.getColor(0));
    }

    @Test
    void rowColourIsPaintedColourElseColourByValueThroughTheMap() {
        mapping.getColorSelection().setSelected("Value");
        MutableColorMap map = mapping.getCurrentColorMap("Value");
        // Value spans 0 to 10, so 0 maps to black and 10 to white. 5 maps to the midpoint, 127.5
        // per channel, rounded to 128.
        map.setColors(Arrays.asList(Color.BLACK, Color.WHITE));
        assertEquals(Color.BLACK, visual.getColor(0).getNativeColor());
        assertEquals(new Color(128, 128, 128), visual.getColor(1).getNativeColor());
        assertEquals(Color.WHITE, visual.getColor(2).getNativeColor());

        mapping.getColorSelection().setSelected("Name");
        // Rows 0 and 2 both have the name "a", so colouring by Name gives them the same colour.
        assertEquals(visual.getColor(0).getNativeColor(), visual.getColor(2).getNativeColor());

        // Paint on row 2 overrides its mapped colour.
        visual.getColoring().setColorElements(Arrays.asList(2), new SwingColor(Color.GREEN));
        assertEquals(Color.GREEN, visual.getColor(2).getNativeColor());
    }
}

/*
 * Drives a colour map panel through a hand-written model whose lookups return one of two fixed
 * maps. The model keeps its current map in a field that the panel can replace. The legend's
 * preferred height is checked as the colour column selection changes and as another map is picked
 * in the panel's combo box. The test also checks that the pick is written back through the model.
 */
package com.daltevex.util.swing.colormap;

import com.daltevex.colormap.MutableColorMap;
import com.daltevex.colormap.swing.SwingColorMap;
import com.daltevex.properties.implementation.SimpleProperty;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SingleSelection;
import com.daltevex.selection.implementation.PropertySingleSelection;
import org.junit.jupiter.api.Test;

import java.awt.Color;
import java.text.Format;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

class ColorMapPanelTest {
    /**
     * The selection starts as null, so the panel has no column to show until "a" is selected.
     */
    private final MutableSingleSelection<String> selection = new PropertySingleSelection<String>(new SimpleProperty<String>(null));
    /**
     * Three categories and two colours; the legend height below follows the three categories.
     */
    private final MutableColorMap categorical = new SwingColorMap("Categorical", Arrays.<Object>asList("x", "y", "z"), null, null, Arrays.asList(Color.RED, Color.BLUE));
    /**
     * No categories, but a numeric range of 0 to 10 with two colours, so this map's legend follows
     * its colour count.
     */
    private final MutableColorMap predefined = new SwingColorMap("Predefined", null, 0, 10, Arrays.asList(Color.WHITE, Color.BLACK));
    /**
     * setCurrentColorMap writes this field, which lets the test see which map the panel chose.
     */
    private MutableColorMap current = categorical;

    private final ColorMapPanelModel<String> model = new ColorMapPanelModel<String>() {
        public SingleSelection<String> getColorSelection() {
            return selection;
        }

        // The categorical and custom lookups hand out the same map and ignore the column argument,
        // as do all the lookups here.
        public MutableColorMap getCategoricalColorMap(String column) {
            return categorical;
        }

        public MutableColorMap getCustomColorMap(String column) {
            return categorical;
        }

        public MutableColorMap getPredefinedColorMap(String column) {
            return predefined;
        }

        public Format getFormat(String column) {
            return null;
        }

        public Number getNumericMin(String column) {
            return 0;
        }

        public Number getNumericMax(String column) {
            return 10;
        }

        public MutableColorMap getCurrentColorMap(String column) {
            return current;
        }

        public void setCurrentColorMap(String column, MutableColorMap colorMap) {
            current = colorMap;
        }

        public Class getType(String column) {
            return String.class;
        }
    };

    @Test
    void panelFollowsTheColourColumnAndSetsTheChosenMap() {
        ColorMapPanel<String> panel = new ColorMapPanel<String>(new JPanel(), new JPanel(), null, false);
        panel.setModel(model);
        // With no column selected, the legend has zero height.
        assertEquals(0, panel.getLegend().getPreferredSize().height);

        selection.setSelected("a");
        // Three categories at 16 pixels each give 48.
        assertEquals(3 * 16, panel.getLegend().getPreferredSize().height);

        // Assumes the map chooser is component 1 of the main panel; a different layout there would
        // break this cast.
        JComboBox maps = (JComboBox) panel.getMainPanel().getComponent(1);
        assertSame(categorical, maps.getSelectedItem());
        maps.setSelectedItem(predefined);
        assertSame(predefined, current);
        // The predefined map gives 2 * 16 + 4 = 36: 16 pixels for each of its two colours plus 4
        // more.
        assertEquals(2 * 16 + 4, panel.getLegend().getPreferredSize().height);
    }
}

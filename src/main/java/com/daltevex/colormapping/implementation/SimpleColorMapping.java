/*
 * Colors the rows of a data frame by the value in the column chosen through colorSelection. For
 * each column, three color maps are built on first request from the column's distinct values and
 * numeric range, then cached. A column's current map is the one set explicitly, or otherwise a
 * default chosen by type. Selection changes, current-map changes and edits to any cached map all
 * re-fire as one change event, and getColor reads the selected column's value through the current
 * map.
 */
package com.daltevex.colormapping.implementation;

import com.daltevex.colormap.MutableColorMap;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.high_d.ChangeSource;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.swing.SwingColor;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.properties.implementation.SimpleProperty;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.implementation.PropertySingleSelection;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;

import java.awt.Color;
import java.text.Format;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SimpleColorMapping<R, C> extends ChangeSource implements MutableColorMapping<Color, R, C> {
    /**
     * Starts with no column selected, so getColor returns null until a column is chosen.
     */
    private final MutableSingleSelection<C> colorSelection = new PropertySingleSelection<C>(new SimpleProperty<C>(null));
    /**
     * Per column, the categorical, predefined and custom maps sit at indexes 0, 1 and 2.
     */
    private final Map<C, MutableColorMap[]> maps = new HashMap<C, MutableColorMap[]>();
    /**
     * Holds only explicitly chosen maps; a missing column falls back to a type-based default.
     */
    private final Map<C, MutableColorMap> current = new HashMap<C, MutableColorMap>();
    private final SwingColorMapFactory factory;
    private final DataFrame<R, C, ?> dataFrame;
    private final ChangeListener forward = new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
            fireChanged();
        }
    };

    public SimpleColorMapping(SwingColorMapFactory factory, DataFrame<R, C, ?> dataFrame) {
        this.factory = factory;
        this.dataFrame = dataFrame;
        colorSelection.addSingleSelectionListener(new SingleSelectionListener<C>() {
            public void selectionChanged(SingleSelectionEvent<C> event) {
                fireChanged();
            }
        });
    }

    /**
     * A column counts as numeric when its class is Number or a subclass of it.
     */
    private boolean isNumeric(C column) {
        return Number.class.isAssignableFrom(dataFrame.getColumnClass(column));
    }

    private MutableColorMap[] getMaps(C column) {
        MutableColorMap[] result = maps.get(column);
        if (result == null) {
            // Collects the distinct non-null values in first-seen row order: values 3, 1, 3, null
            // give the categories [3, 1].
            Set<Object> values = new LinkedHashSet<Object>();
            for (R row : dataFrame.rows()) {
                Object value = dataFrame.getValueAt(row, column);
                if (value != null) {
                    values.add(value);
                }
            }
            List<Object> categories = new ArrayList<Object>(values);
            // Numeric columns keep categories only in the categorical map; their predefined and
            // custom maps get null categories and blend over min to max instead.
            List<Object> own = isNumeric(column) ? null : categories;
            Number min = getNumericMin(column);
            Number max = getNumericMax(column);
            result = new MutableColorMap[] {factory.createCategoricalColorMap(categories),
                    factory.createPredefinedColorMap(own, min, max), factory.createCustomColorMap(own, min, max)};
            // Edits to any map's colors are forwarded as changes of this mapping.
            for (MutableColorMap map : result) {
                map.addChangeListener(forward);
            }
            maps.put(column, result);
        }
        return result;
    }

    public MutableSingleSelection<C> getColorSelection() {
        return colorSelection;
    }

    public MutableColorMap getCategoricalColorMap(C column) {
        return getMaps(column)[0];
    }

    public MutableColorMap getPredefinedColorMap(C column) {
        return getMaps(column)[1];
    }

    public MutableColorMap getCustomColorMap(C column) {
        return getMaps(column)[2];
    }

    public MutableColorMap getCurrentColorMap(C column) {
        // The default is predefined for numeric columns and categorical otherwise. It is not
        // stored, so setCurrentColorMap is the only way to record a choice.
        MutableColorMap map = current.get(column);
        if (map == null) {
            map = isNumeric(column) ? getPredefinedColorMap(column) : getCategoricalColorMap(column);
        }
        return map;
    }

    public void setCurrentColorMap(C column, MutableColorMap colorMap) {
        current.put(column, colorMap);
        fireChanged();
    }

    public Format getFormat(C column) {
        return isNumeric(column) ? NumberFormat.getNumberInstance() : null;
    }

    public Number getNumericMin(C column) {
        return extreme(column, -1);
    }

    public Number getNumericMax(C column) {
        return extreme(column, 1);
    }

    /**
     * sign -1 finds the minimum and sign 1 the maximum. For values 4, 2, 9 with sign -1: 4 is
     * taken first, compare(2, 4) × -1 = 1 replaces it with 2, and compare(9, 2) × -1 = -1 keeps 2.
     * Non-numeric or all-null columns give null.
     */
    private Number extreme(C column, int sign) {
        if (!isNumeric(column)) {
            return null;
        }
        Number result = null;
        for (R row : dataFrame.rows()) {
            Number value = (Number) dataFrame.getValueAt(row, column);
            if (value != null && (result == null || Double.compare(value.doubleValue(), result.doubleValue()) * sign > 0)) {
                result = value;
            }
        }
        return result;
    }

    public Class<?> getType(C column) {
        return dataFrame.getColumnClass(column);
    }

    public CPColor<Color> getColor(R row) {
        C column = colorSelection.getSelected();
        if (column == null) {
            return null;
        }
        // The color comes from the current map of the selected column; a value the map cannot
        // color gives null rather than a SwingColor.
        Color color = (Color) getCurrentColorMap(column).getColor(dataFrame.getValueAt(row, column));
        return color == null ? null : new SwingColor(color);
    }
}

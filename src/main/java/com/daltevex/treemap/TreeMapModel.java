/*
 * Holds a data frame and a colour Visual together with one settings object that is created with
 * the model and never replaced. The constructor walks the columns in their data frame order and
 * asks isCategorical and isSize about each one. A setting is filled only while it is still unset,
 * so later matching columns are ignored.
 */
package com.daltevex.treemap;

import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.visual.Visual;

import java.awt.Color;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Data and shared Visual of a tree map, with its settings. At first the rows are grouped by the first text column
 * with repeated values and sized by the first numeric column without negative values.
 */
public class TreeMapModel<R, C> {

    private final DataFrame<R, C, ?> dataFrame;
    private final Visual<Color, R, C> visual;
    private final TreeMapSettings<C> settings = new TreeMapSettings<C>();

    public TreeMapModel(DataFrame<R, C, ?> dataFrame, Visual<Color, R, C> visual) {
        this.dataFrame = dataFrame;
        this.visual = visual;
        for (C column : dataFrame.columns()) {
            if (settings.getGroupBy().isEmpty() && isCategorical(column)) {
                settings.setGroupBy(Collections.singletonList(column));
            }
            if (settings.getSizeColumn() == null && isSize(column)) {
                settings.setSizeColumn(column);
            }
        }
    }

    /**
     * A column is categorical when its class is not numeric and at least one value repeats. For
     * example, 5 rows holding a, b, a, c, d give 4 distinct values, and 4 < 5. Null counts as one
     * distinct value. With zero rows the test is 0 < 0, so the result is false.
     */
    public boolean isCategorical(C column) {
        if (Number.class.isAssignableFrom(dataFrame.getColumnClass(column))) {
            return false;
        }
        Set<Object> values = new HashSet<Object>();
        for (R row : dataFrame.rows()) {
            values.add(dataFrame.getValueAt(row, column));
        }
        return values.size() < dataFrame.getRowCount();
    }

    /**
     * A column qualifies as a size column when its class is numeric and none of its non-null
     * values is negative. Nulls and zeros are accepted, and a numeric column with no rows
     * qualifies.
     */
    public boolean isSize(C column) {
        if (!Number.class.isAssignableFrom(dataFrame.getColumnClass(column))) {
            return false;
        }
        for (R row : dataFrame.rows()) {
            Object value = dataFrame.getValueAt(row, column);
            if (value != null && ((Number) value).doubleValue() < 0) {
                return false;
            }
        }
        return true;
    }

    public DataFrame<R, C, ?> getDataFrame() {
        return dataFrame;
    }

    public Visual<Color, R, C> getVisual() {
        return visual;
    }

    public TreeMapSettings<C> getSettings() {
        return settings;
    }
}

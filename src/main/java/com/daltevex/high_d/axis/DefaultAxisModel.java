/*
 * Builds its categories and value bounds once in the constructor, then answers value queries
 * through getValue, which the subset binning strategy also calls. Interval edits flow from
 * AxisInterval into intervalChanged, which updates the binning dimension and then every axis
 * listener. setMinMax reaches that same path.
 */
package com.daltevex.high_d.axis;

import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameHelper;
import com.daltevex.molap.subset.BinningDimension;
import com.daltevex.molap.subset.SubsetDataFrame;

import java.util.ArrayList;
import java.util.Date;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Axis of one column: numbers as they are, dates as epoch milliseconds, other values as their category index.
 * Its interval filters the rows outside it through a dimension of the subset frame.
 */
class DefaultAxisModel<R> implements AxisModel<R, String> {

    private final DataFrame<R, String, Object> data;
    private final String column;
    /**
     * Registered under "Axis " plus the column name; rows whose getValue is null are not binnable,
     * and the others are binned by that value.
     */
    private final BinningDimension<R, Number> dimension;
    private final boolean numerical;
    /**
     * Sorted, distinct string forms of the column's non-null values; the list stays empty for
     * numerical columns.
     */
    private final List<String> categories = new ArrayList<String>();
    private final List<AxisListener> listeners = new CopyOnWriteArrayList<AxisListener>();
    private double minimum;
    private double maximum;
    private final AxisInterval interval;

    DefaultAxisModel(DataFrame<R, String, Object> data, String column, SubsetDataFrame<R, String, Object> subset) {
        this.data = data;
        this.column = column;
        dimension = subset.getBinningDimension("Axis " + column, new BinningDimension.BinningStrategy<R>() {
            public boolean isBinnable(R row) {
                return getValue(row) != null;
            }

            public Object rowToBin(R row) {
                return getValue(row);
            }
        });
        Class<?> type = data.getColumnClass(column);
        // Date counts as numerical because getValue turns it into epoch milliseconds.
        numerical = Number.class.isAssignableFrom(type) || Date.class.isAssignableFrom(type);
        if (!numerical) {
            // A TreeSet sorts the values and drops duplicates: values b, a, b and null give the
            // categories [a, b], which getValue maps to 0 and 1.
            TreeSet<String> names = new TreeSet<String>();
            for (R row : data.rows()) {
                Object value = data.getValueAt(row, column);
                if (value != null) {
                    names.add(value.toString());
                }
            }
            categories.addAll(names);
        }
        // Null, NaN and infinite values are skipped; values 3, NaN and 7 give bounds from 3 to 7.
        minimum = Double.POSITIVE_INFINITY;
        maximum = Double.NEGATIVE_INFINITY;
        for (R row : data.rows()) {
            Number value = getValue(row);
            if (value != null && !Double.isNaN(value.doubleValue()) && !Double.isInfinite(value.doubleValue())) {
                minimum = Math.min(minimum, value.doubleValue());
                maximum = Math.max(maximum, value.doubleValue());
            }
        }
        // With no usable value the bounds are still infinite, so they fall back to 0 and 1.
        if (minimum > maximum) {
            minimum = 0;
            maximum = 1;
        }
        // Created last because the AxisInterval constructor reads the bounds just computed.
        interval = new AxisInterval(this);
    }

    public AxisInterval getInterval() {
        return interval;
    }

    public double getMinimum() {
        return minimum;
    }

    public double getMaximum() {
        return maximum;
    }

    public void setMinimum(double minimum) {
        setMinMax(minimum, maximum);
    }

    public void setMaximum(double maximum) {
        setMinMax(minimum, maximum);
    }

    public void setMinMax(double minimum, double maximum) {
        // Unchanged bounds return early, so no listener is told.
        if (minimum == this.minimum && maximum == this.maximum) {
            return;
        }
        // Fullness is checked against the old bounds: a full interval is reset to span the new
        // bounds, while a partial one keeps its values and is applied again.
        boolean full = interval.isFull();
        this.minimum = minimum;
        this.maximum = maximum;
        if (full) {
            interval.reset();
        } else {
            intervalChanged();
        }
    }

    public boolean isNumerical() {
        return numerical;
    }

    public String getName() {
        return data.getColumnName(column);
    }

    public String getColumn() {
        return column;
    }

    public int getRowCount() {
        return data.getRowCount();
    }

    public R getRow(int index) {
        return data.getRowKey(index);
    }

    public Number getValue(R row) {
        Object value = data.getValueAt(row, column);
        // A Date returns its getTime value as a Long.
        if (value == null || value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        // Looks up the string form in the sorted categories; the constructor fills the categories
        // before its bounds scan makes the first lookup.
        return Collections.binarySearch(categories, value.toString());
    }

    public Number getValue(int rowIndex) {
        return getValue(data.getRowKey(rowIndex));
    }

    public DataFrameHelper.ColumnStatistics getColumnStatistics() {
        return DataFrameHelper.getColumnStatistics(data, column);
    }

    public void addAxisListener(AxisListener listener) {
        listeners.add(listener);
    }

    void intervalChanged() {
        // A full interval calls filterAll on the dimension instead of filterRange; listeners run
        // only after the dimension is updated.
        if (interval.isFull()) {
            dimension.filterAll();
        } else {
            dimension.filterRange(interval.getStart(), interval.getEnd());
        }
        for (AxisListener listener : listeners) {
            listener.axisChanged();
        }
    }

    @Override
    public String toString() {
        return getName();
    }
}

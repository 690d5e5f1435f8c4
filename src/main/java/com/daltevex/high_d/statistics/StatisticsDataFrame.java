/*
 * Computes six statistics per data column over three row scopes and exposes them as an 18-row
 * frame keyed by strings such as "Mean (Visible)". Results are cached in values and computed on
 * the first getValueAt after construction or after any change. Filter, selection and data events
 * clear the cache and fire a change. The cell for scope s and statistic k sits at s * 6 + k,
 * matching the order in which the row keys are built.
 */
package com.daltevex.high_d.statistics;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.filter.FilterEvent;
import com.daltevex.filter.FilterListener;
import com.daltevex.filter.MutableFilter;
import com.daltevex.molap.dataframe.AbstractDataFrame;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.dataframe.DataFrameListener;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Live statistics of the data: one row per statistic of all, visible (unfiltered) and selected rows, one column per
 * data column. Row keys are the statistic names; {@code getRowKey} hands them out typed as the data's row type, as
 * the statistics table keeps them.
 */
public class StatisticsDataFrame<R, C> extends AbstractDataFrame<Object, C, Object> {

    /**
     * Order matters: compute treats index 1 as "skip filtered rows" and index 2 as "skip
     * unselected rows".
     */
    private static final String[] SCOPES = {"All", "Visible", "Selected"};
    /**
     * Order must match the cell offsets at + 0 through at + 5 in compute.
     */
    private static final String[] STATISTICS = {"Count", "Minimum", "Maximum", "Mean", "Median", "Std. Dev."};

    private final DataFrame<R, C, ?> data;
    private final MutableSelection<R> selection;
    private final MutableFilter<R> filter;
    private final List<Object> rows = new ArrayList<Object>();
    /**
     * Null means stale. Otherwise it maps each column to 18 cells, indexed like rows.
     */
    private Map<C, Number[]> values;

    public StatisticsDataFrame(CPFactory<Color> cp, DataFrame<R, C, ?> data, MutableSingleSelection<R> probing,
                               MutableSelection<R> selection, MutableFilter<R> filter,
                               MutableColorMapping<Color, R, C> mapping, MutableColoring<Color, R> coloring) {
        this.data = data;
        this.selection = selection;
        this.filter = filter;
        // Scope is the outer loop, so the keys run "Count (All)" … "Std. Dev. (All)", then "Count
        // (Visible)", and so on.
        for (String scope : SCOPES) {
            for (String statistic : STATISTICS) {
                rows.add(statistic + " (" + scope + ")");
            }
        }
        filter.addFilterListener(new FilterListener<R>() {
            public void filterChanged(FilterEvent<R> event) {
                changed();
            }
        });
        selection.addSelectionListener(new SelectionListener<R>() {
            public void selectionChanged(SelectionEvent<R> event) {
                changed();
            }
        });
        data.addDataFrameListener(new DataFrameListener() {
            public void dataFrameChanged(DataFrameEvent event) {
                changed();
            }
        });
    }

    private void changed() {
        // Cleared before firing, so listeners that read values during the event get fresh numbers.
        values = null;
        fireDataFrameChanged(false);
    }

    public List<Object> rows() {
        return rows;
    }

    @SuppressWarnings("unchecked")
    @Override
    public R getRowKey(int index) {
        return (R) rows.get(index);
    }

    public List<C> columns() {
        return data.columns();
    }

    public String getColumnName(C column) {
        return data.getColumnName(column);
    }

    public Class<?> getColumnClass(C column) {
        return Number.class;
    }

    public Object getValueAt(Object row, C column) {
        if (values == null) {
            // Every column and scope is computed at once on first access after a change.
            values = compute();
        }
        // row must be one of rows() and column one of the data's columns when the cache was built.
        return values.get(column)[rows.indexOf(row)];
    }

    private Map<C, Number[]> compute() {
        Map<C, Number[]> result = new HashMap<C, Number[]>();
        for (C column : data.columns()) {
            Number[] cells = new Number[rows.size()];
            for (int scope = 0; scope < SCOPES.length; scope++) {
                List<Double> numbers = new ArrayList<Double>();
                int count = 0;
                for (R row : data.rows()) {
                    // All counts every row; Visible skips filtered rows; Selected skips unselected
                    // ones.
                    if (scope == 1 && filter.isFiltered(row) || scope == 2 && !selection.isSelected(row)) {
                        continue;
                    }
                    Object value = data.getValueAt(row, column);
                    if (value instanceof Date) {
                        // Dates become millisecond times, so they get numeric statistics.
                        value = ((Date) value).getTime();
                    }
                    // Count includes every non-null value, including text and NaN; only non-NaN
                    // numbers feed the other statistics. Example: {1, NaN, "x", null} gives Count
                    // 3 and numbers {1}.
                    if (value != null) {
                        count++;
                    }
                    if (value instanceof Number && !Double.isNaN(((Number) value).doubleValue())) {
                        numbers.add(((Number) value).doubleValue());
                    }
                }
                int at = scope * STATISTICS.length;
                cells[at] = count;
                // With no usable numbers only Count is filled; the other five cells stay null.
                if (!numbers.isEmpty()) {
                    // Sorting puts the minimum and maximum at the ends and makes the median a
                    // positional lookup.
                    Collections.sort(numbers);
                    int n = numbers.size();
                    double sum = 0;
                    for (double v : numbers) {
                        sum += v;
                    }
                    double mean = sum / n;
                    double squares = 0;
                    for (double v : numbers) {
                        squares += (v - mean) * (v - mean);
                    }
                    cells[at + 1] = numbers.get(0);
                    cells[at + 2] = numbers.get(n - 1);
                    cells[at + 3] = mean;
                    // An odd n takes the middle value; an even n averages the two middle ones.
                    // Example: sorted {1, 2, 4, 9} gives (2 + 4) / 2 = 3.
                    cells[at + 4] = n % 2 == 1 ? numbers.get(n / 2) : (numbers.get(n / 2 - 1) + numbers.get(n / 2)) / 2;
                    // Sample deviation, dividing by n - 1; a single value gives 0.0. Example: {2,
                    // 4} has mean 3, squares 2 and sqrt(2 / 1) ≈ 1.414.
                    cells[at + 5] = n > 1 ? Math.sqrt(squares / (n - 1)) : 0.0;
                }
            }
            result.put(column, cells);
        }
        return result;
    }
}

/*
 * Groups a data frame's rows by drill-down columns and builds a pivot table of aggregated values.
 * pivot makes one pass over the source, filling a nested map keyed first by the row value and then
 * by the column value. It then builds a new frame whose first column holds the row values and
 * whose other columns are the distinct last-column values, in order of first appearance.
 */
package com.daltevex.molap.aggregates;

import com.daltevex.molap.aggregates.aggregation.Aggregation;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DefaultDataFrame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Rows of a data frame grouped by the values of the drill-down columns, with an aggregation evaluated per group.
 */
public class AggregateDataFrame<K, C> {
    private final DataFrame source;
    private final List<C> drillDown = new ArrayList<C>();

    public AggregateDataFrame(DataFrame<?, C, ?> source) {
        this.source = source;
    }

    public AggregateDataFrame<K, C> drillDown(C... columns) {
        // Successive calls add up. pivot needs at least one column; with only one, the same column
        // gives both the rows and the columns.
        drillDown.addAll(Arrays.asList(columns));
        return this;
    }

    /**
     * One row per value of the first drill-down column (kept as a column), one column per value of the last one;
     * a cell aggregates the rows that have both values.
     */
    @SuppressWarnings("unchecked")
    public DataFrame<K, C, Object> pivot(Aggregation<?, C, ?, ?> aggregation) {
        C rowColumn = drillDown.get(0);
        C lastColumn = drillDown.get(drillDown.size() - 1);
        Map<Object, Map<Object, List<Object>>> groups = new LinkedHashMap<Object, Map<Object, List<Object>>>();
        Set<Object> columnValues = new LinkedHashSet<Object>();
        for (Object row : source.rows()) {
            Object rowValue = source.getValueAt(row, rowColumn);
            Object columnValue = source.getValueAt(row, lastColumn);
            Map<Object, List<Object>> cells = groups.get(rowValue);
            if (cells == null) {
                cells = new LinkedHashMap<Object, List<Object>>();
                groups.put(rowValue, cells);
            }
            if (!cells.containsKey(columnValue)) {
                cells.put(columnValue, new ArrayList<Object>());
            }
            cells.get(columnValue).add(row);
            columnValues.add(columnValue);
        }
        DefaultDataFrame<K, C, Object> pivot = new DefaultDataFrame<K, C, Object>();
        pivot.addColumn(rowColumn, source.getColumnName(rowColumn), source.getColumnClass(rowColumn));
        Class<?> type = source.getColumnClass(aggregation.getColumn());
        for (Object columnValue : columnValues) {
            // The column values themselves become column keys, so each is cast to C and named by
            // its text. Every such column takes the type of the aggregated column.
            pivot.addColumn((C) columnValue, String.valueOf(columnValue), type);
        }
        int index = 0;
        for (Map.Entry<Object, Map<Object, List<Object>>> entry : groups.entrySet()) {
            Object[] values = new Object[columnValues.size() + 1];
            values[0] = entry.getKey();
            int j = 1;
            for (Object columnValue : columnValues) {
                List<Object> rows = entry.getValue().get(columnValue);
                // A row and column pair that no source row has gives a null cell instead of an
                // aggregate over no rows. For example, rows (a,x), (a,y) and (b,x) give columns x
                // and y, with row a holding [x,y] and row b holding [x,null].
                values[j++] = rows == null ? null : ((Aggregation) aggregation).aggregate(source, rows);
            }
            // Row keys are the group positions 0, 1, 2 and so on, in order of first appearance.
            pivot.addRow((K) Integer.valueOf(index++), values);
        }
        return pivot;
    }
}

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
 * Rows of a data frame grouped by the values of the drill-down columns, with aggregations evaluated per group.
 */
public class AggregateDataFrame<K, C> {
    private final DataFrame source;
    private final Aggregation[] aggregations;
    private final List<C> drillDown;

    public AggregateDataFrame(DataFrame<?, C, ?> source, Aggregation<?, C, ?, ?>... aggregations) {
        this(source, aggregations, new ArrayList<C>());
    }

    private AggregateDataFrame(DataFrame<?, C, ?> source, Aggregation[] aggregations, List<C> drillDown) {
        this.source = source;
        this.aggregations = aggregations;
        this.drillDown = drillDown;
    }

    public AggregateDataFrame<K, C> drillDown(C... columns) {
        List<C> list = new ArrayList<C>(drillDown);
        list.addAll(Arrays.asList(columns));
        return new AggregateDataFrame<K, C>(source, aggregations, list);
    }

    /**
     * Groups of rows keyed by their values in the drill-down columns, in order of first appearance.
     */
    private Map<List<Object>, List<Object>> getGroups() {
        Map<List<Object>, List<Object>> groups = new LinkedHashMap<List<Object>, List<Object>>();
        for (Object row : source.rows()) {
            List<Object> key = new ArrayList<Object>();
            for (C column : drillDown) {
                key.add(source.getValueAt(row, column));
            }
            List<Object> rows = groups.get(key);
            if (rows == null) {
                rows = new ArrayList<Object>();
                groups.put(key, rows);
            }
            rows.add(row);
        }
        return groups;
    }

    /**
     * One row per value of the first drill-down column (kept as a column), one column per value of the last one.
     */
    @SuppressWarnings("unchecked")
    public DataFrame<K, C, Object> pivot(Aggregation<?, C, ?, ?> aggregation) {
        C rowColumn = drillDown.get(0);
        Map<List<Object>, List<Object>> groups = getGroups();
        Map<Object, Map<Object, Object>> cells = new LinkedHashMap<Object, Map<Object, Object>>();
        Set<Object> columnValues = new LinkedHashSet<Object>();
        for (Map.Entry<List<Object>, List<Object>> group : groups.entrySet()) {
            List<Object> key = group.getKey();
            Map<Object, Object> row = cells.get(key.get(0));
            if (row == null) {
                row = new LinkedHashMap<Object, Object>();
                cells.put(key.get(0), row);
            }
            Object columnValue = key.get(key.size() - 1);
            columnValues.add(columnValue);
            row.put(columnValue, ((Aggregation) aggregation).aggregate(source, group.getValue()));
        }
        DefaultDataFrame<K, C, Object> pivot = new DefaultDataFrame<K, C, Object>();
        pivot.addColumn(rowColumn, source.getColumnName(rowColumn), source.getColumnClass(rowColumn));
        Class<?> type = source.getColumnClass(aggregation.getColumn());
        for (Object columnValue : columnValues) {
            pivot.addColumn((C) columnValue, String.valueOf(columnValue), type);
        }
        int index = 0;
        for (Map.Entry<Object, Map<Object, Object>> entry : cells.entrySet()) {
            Object[] values = new Object[columnValues.size() + 1];
            values[0] = entry.getKey();
            int j = 1;
            for (Object columnValue : columnValues) {
                values[j++] = entry.getValue().get(columnValue);
            }
            pivot.addRow((K) Integer.valueOf(index++), values);
        }
        return pivot;
    }
}

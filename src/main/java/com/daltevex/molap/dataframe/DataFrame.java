/*
 * Contract for a table addressed by row and column keys, with default helpers that print it and
 * start aggregations.
 */
package com.daltevex.molap.dataframe;

import com.daltevex.molap.aggregates.AggregateDataFrame;
import com.daltevex.molap.aggregates.aggregation.Aggregation;

import java.util.List;

public interface DataFrame<R, C, V> {

    int getRowCount();

    int getColumnCount();

    R getRowKey(int index);

    int getRowAddress(R row);

    C getColumnKey(int index);

    int getColumnAddress(C column);

    String getColumnName(C column);

    Class<?> getColumnClass(C column);

    V getValueAt(R row, C column);

    List<R> rows();

    List<C> columns();

    void addDataFrameListener(DataFrameListener<R, C, V> listener);

    /**
     * Each header name follows a tab, leaving an empty first cell so the names line up above the
     * values of rows that begin with their key.
     */
    default void print() {
        StringBuilder b = new StringBuilder();
        for (C column : columns()) {
            b.append('\t').append(getColumnName(column));
        }
        System.out.println(b);
        for (R row : rows()) {
            b.setLength(0);
            b.append(row);
            for (C column : columns()) {
                b.append('\t').append(getValueAt(row, column));
            }
            System.out.println(b);
        }
    }

    /**
     * The aggregation yields the value of the column in a group's first row.
     */
    default Aggregation<R, C, V, V> getFirst(C column) {
        return new Aggregation<R, C, V, V>(column);
    }

    default AggregateDataFrame<Object, C> aggregate(Aggregation<R, C, V, ?>... aggregations) {
        return new AggregateDataFrame<Object, C>(this);
    }
}

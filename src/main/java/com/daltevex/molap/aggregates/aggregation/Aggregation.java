package com.daltevex.molap.aggregates.aggregation;

import com.daltevex.molap.dataframe.DataFrame;

import java.util.List;

/**
 * Aggregation of one column over a group of rows: the value of the group's first row.
 */
public class Aggregation<R, C, V, A> {
    private final C column;

    public Aggregation(C column) {
        this.column = column;
    }

    public C getColumn() {
        return column;
    }

    public Aggregation<R, C, V, A> as(String name) {
        return this;
    }

    @SuppressWarnings("unchecked")
    public A aggregate(DataFrame<R, C, V> dataFrame, List<R> rows) {
        return rows.isEmpty() ? null : (A) dataFrame.getValueAt(rows.get(0), column);
    }
}

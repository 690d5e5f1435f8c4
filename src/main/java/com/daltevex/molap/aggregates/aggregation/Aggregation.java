package com.daltevex.molap.aggregates.aggregation;

import com.daltevex.molap.dataframe.DataFrame;

import java.util.List;

/**
 * Named aggregation of one column over a group of rows: the value of the group's first row.
 */
public class Aggregation<R, C, V, A> {
    private final C column;
    private final String name;

    public Aggregation(C column, String name) {
        this.column = column;
        this.name = name;
    }

    public C getColumn() {
        return column;
    }

    public String getName() {
        return name;
    }

    public Aggregation<R, C, V, A> as(String name) {
        return new Aggregation<R, C, V, A>(column, name);
    }

    @SuppressWarnings("unchecked")
    public A aggregate(DataFrame<R, C, V> dataFrame, List<R> rows) {
        return rows.isEmpty() ? null : (A) dataFrame.getValueAt(rows.get(0), column);
    }
}

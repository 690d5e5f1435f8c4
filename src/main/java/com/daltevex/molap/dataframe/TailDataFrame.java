/*
 * Live view of the last count rows of its source.
 */
package com.daltevex.molap.dataframe;

import java.util.List;

public class TailDataFrame<R, C, V> extends ViewDataFrame<R, C, V> {
    private final int count;

    public TailDataFrame(DataFrame<R, C, V> source, int count) {
        super(source);
        this.count = count;
    }

    public List<R> rows() {
        List<R> rows = source.rows();
        // With a count larger than the size, the start clamps to 0. For example, 5 rows and a
        // count of 2 give the rows at indexes 3 and 4.
        return rows.subList(Math.max(0, rows.size() - count), rows.size());
    }
}

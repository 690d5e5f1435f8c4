/*
 * Live view of the first count rows of its source.
 */
package com.daltevex.molap.dataframe;

import java.util.List;

public class HeadDataFrame<R, C, V> extends ViewDataFrame<R, C, V> {
    private final int count;

    public HeadDataFrame(DataFrame<R, C, V> source, int count) {
        super(source);
        this.count = count;
    }

    public List<R> rows() {
        List<R> rows = source.rows();
        // The end is clamped, so a count beyond the size gives all rows and a negative count gives
        // none.
        return rows.subList(0, Math.max(0, Math.min(count, rows.size())));
    }
}

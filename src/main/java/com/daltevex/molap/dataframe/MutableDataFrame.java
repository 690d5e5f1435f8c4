/*
 * Data frame that can also produce a copy keyed by one column's values.
 */
package com.daltevex.molap.dataframe;

public interface MutableDataFrame<R, C, V> extends DataFrame<R, C, V> {

    MutableDataFrame<Object, C, V> reindexRows(C column);
}

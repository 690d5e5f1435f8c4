package com.daltevex.molap.subset;

/**
 * Reduces the rows of a bin to one value (a filter component shows it; none means the row count).
 */
public interface Reducer<R, A> {
}

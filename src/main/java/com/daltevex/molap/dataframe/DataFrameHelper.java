/*
 * Computes summary statistics for one column of a data frame in a single pass over its rows.
 */
package com.daltevex.molap.dataframe;

import com.daltevex.helper.TableHelper;

public class DataFrameHelper {

    /**
     * Min, max, sum and count of the finite numbers of a column; min and max are null when there is none.
     */
    public static <R, C> ColumnStatistics getColumnStatistics(DataFrame<R, C, ?> dataFrame, C column) {
        Number min = null;
        Number max = null;
        double sum = 0;
        long count = 0;
        for (R row : dataFrame.rows()) {
            Object value = dataFrame.getValueAt(row, column);
            // Non-numbers become NaN, so they are skipped together with NaN and infinite values.
            double d = value instanceof Number ? ((Number) value).doubleValue() : Double.NaN;
            if (Double.isFinite(d)) {
                if (min == null || d < min.doubleValue()) {
                    // min and max keep the original Number objects, while sum works in doubles.
                    // For example, the values 3, 1.5 and "x" give min 1.5, max 3, sum 4.5 and
                    // count 2.
                    min = (Number) value;
                }
                if (max == null || d > max.doubleValue()) {
                    max = (Number) value;
                }
                sum += d;
                count++;
            }
        }
        return new ColumnStatistics(min, max, sum, count);
    }

    public static class ColumnStatistics extends TableHelper.ColumnStatistics {
        ColumnStatistics(Number min, Number max, double sum, long count) {
            super(min, max, sum, count);
        }
    }
}

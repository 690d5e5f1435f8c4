/*
 * Holds an immutable summary of a numeric column: its extremes, sum and count, from which the mean
 * is derived.
 */
package com.daltevex.helper;

public class TableHelper {

    public static class ColumnStatistics {
        private final Number min;
        private final Number max;
        /**
         * sum and count stay separate so the mean is computed on demand; sum 10 over count 4 gives
         * 2.5.
         */
        private final double sum;
        private final long count;

        public ColumnStatistics(Number min, Number max, double sum, long count) {
            this.min = min;
            this.max = max;
            this.sum = sum;
            this.count = count;
        }

        public Number getMin() {
            return min;
        }

        public Number getMax() {
            return max;
        }

        /** Mean of the counted values, null when none was counted. */
        public Number getMean() {
            return count == 0 ? null : Double.valueOf(sum / count);
        }
    }
}

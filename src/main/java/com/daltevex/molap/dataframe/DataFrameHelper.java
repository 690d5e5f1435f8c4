package com.daltevex.molap.dataframe;

public class DataFrameHelper {

    public static <R, C> ColumnStatistics getColumnStatistics(DataFrame<R, C, ?> dataFrame, C column) {
        ColumnStatistics statistics = new ColumnStatistics();
        for (R row : dataFrame.rows()) {
            Object value = dataFrame.getValueAt(row, column);
            if (value instanceof Number) {
                statistics.add((Number) value);
            }
        }
        return statistics;
    }

    /**
     * Min, max, sum and count of the finite numbers of a column; min and max are null when there is none.
     */
    public static class ColumnStatistics {
        private Number min;
        private Number max;
        private double sum;
        private long count;

        public ColumnStatistics() {
        }

        public ColumnStatistics(Number min, Number max, double sum, long count) {
            this.min = min;
            this.max = max;
            this.sum = sum;
            this.count = count;
        }

        void add(Number value) {
            double d = value.doubleValue();
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                return;
            }
            if (min == null || d < min.doubleValue()) {
                min = value;
            }
            if (max == null || d > max.doubleValue()) {
                max = value;
            }
            sum += d;
            count++;
        }

        public Number getMin() {
            return min;
        }

        public Number getMax() {
            return max;
        }

        public double getSum() {
            return sum;
        }

        public long getCount() {
            return count;
        }

        public Double getMean() {
            return count == 0 ? null : sum / count;
        }
    }
}

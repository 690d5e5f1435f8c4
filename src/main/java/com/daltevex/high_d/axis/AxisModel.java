/*
 * Contract for one axis over a data-frame column: its value range and interval, numeric values by
 * row key or index, column statistics and change listeners.
 */
package com.daltevex.high_d.axis;

import com.daltevex.molap.dataframe.DataFrameHelper;

public interface AxisModel<R, C> {

    AxisInterval getInterval();

    double getMinimum();

    double getMaximum();

    void setMinimum(double minimum);

    void setMaximum(double maximum);

    void setMinMax(double minimum, double maximum);

    boolean isNumerical();

    String getName();

    C getColumn();

    int getRowCount();

    R getRow(int index);

    Number getValue(R row);

    Number getValue(int rowIndex);

    DataFrameHelper.ColumnStatistics getColumnStatistics();

    void addAxisListener(AxisListener listener);
}

/*
 * Reshapes a StatisticsDataFrame for display. It keeps the same rows and adds a leading column
 * that holds the row key itself. Then it has one column per axis in the group's current order,
 * with values widened to Double. Statistics changes are relayed with false, and axis-order
 * changes, which can alter the columns, with true.
 */
package com.daltevex.high_d.statistics;

import com.daltevex.crossplatform.CPFactory;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.molap.dataframe.AbstractDataFrame;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.dataframe.DataFrameListener;
import com.daltevex.high_d.axis.AxesListener;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * The statistics as shown: the statistic name, then one column per visible axis of the group, in its order.
 */
public class PresentationStatisticsDataFrame<R, C> extends AbstractDataFrame<Object, Object, Object> {

    /**
     * Recognised by reference (==) below, so only this constant marks the name column.
     */
    private static final String NAME = "Statistic";

    private final StatisticsDataFrame<R, C> statistics;
    private final AxisGroupModel<R, C> group;

    public PresentationStatisticsDataFrame(CPFactory<Color> cp, StatisticsDataFrame<R, C> statistics, AxisGroupModel<R, C> group) {
        this.statistics = statistics;
        this.group = group;
        statistics.addDataFrameListener(new DataFrameListener<Object, C, Object>() {
            public void dataFrameChanged(DataFrameEvent<Object, C, Object> event) {
                fireDataFrameChanged(false);
            }
        });
        group.getAxisOrder().addOrderListener(new AxesListener<R, C>() {
            public void axisChanged() {
                fireDataFrameChanged(true);
            }
        });
    }

    public List<Object> rows() {
        return statistics.rows();
    }

    public List<Object> columns() {
        List<Object> columns = new ArrayList<Object>();
        columns.add(NAME);
        // Rebuilt on each call, so the columns follow the group's current order.
        for (int i = 0; i < group.getAxisOrder().size(); i++) {
            columns.add(group.getAxisOrder().get(i).getColumn());
        }
        return columns;
    }

    @SuppressWarnings("unchecked")
    public String getColumnName(Object column) {
        // Any column other than the name column is taken to be a data column and named by the
        // statistics.
        return column == NAME ? NAME : statistics.getColumnName((C) column);
    }

    public Class<?> getColumnClass(Object column) {
        return column == NAME ? String.class : Double.class;
    }

    @SuppressWarnings("unchecked")
    public Object getValueAt(Object row, Object column) {
        if (column == NAME) {
            return row;
        }
        Number value = (Number) statistics.getValueAt(row, (C) column);
        // A missing statistic, such as Mean over a scope with no numbers, stays null.
        return value == null ? null : value.doubleValue();
    }
}

/*
 * Presents one of two data frames as its rows, switching between a subset frame and the full frame
 * with a flag, while columns and cell values always come from the full frame. Each source frame
 * gets a listener that forwards its change events only while that source is the current one, so
 * listeners hear only about the rows they see. Flipping the flag fires a non-structural change of
 * its own.
 */
package com.daltevex.high_d.table;

import com.daltevex.molap.dataframe.AbstractDataFrame;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.dataframe.DataFrameListener;
import com.daltevex.molap.subset.SubsetDataFrame;

import java.util.List;

/**
 * The rows of the subset (the rows not filtered), or all rows when filtered rows are shown.
 */
public class ShowFilteredDataFrame<R, C, V> extends AbstractDataFrame<R, C, V> {

    private final SubsetDataFrame<R, C, V> subset;
    private final DataFrame<R, C, V> all;
    /**
     * False by default, so a new frame starts on the subset.
     */
    private boolean showFiltered;

    public ShowFilteredDataFrame(SubsetDataFrame<R, C, V> subset, DataFrame<R, C, V> all) {
        this.subset = subset;
        this.all = all;
        subset.addDataFrameListener(new DataFrameListener<R, C, V>() {
            public void dataFrameChanged(DataFrameEvent<R, C, V> event) {
                if (!showFiltered) {
                    fireDataFrameChanged(event.isStructureChanged());
                }
            }
        });
        all.addDataFrameListener(new DataFrameListener<R, C, V>() {
            public void dataFrameChanged(DataFrameEvent<R, C, V> event) {
                if (showFiltered) {
                    fireDataFrameChanged(event.isStructureChanged());
                }
            }
        });
    }

    public void setShowFiltered(boolean showFiltered) {
        if (this.showFiltered != showFiltered) {
            this.showFiltered = showFiltered;
            // Fired as non-structural because only the row list changes; the columns come from the
            // full frame in both modes.
            fireDataFrameChanged(false);
        }
    }

    private DataFrame<R, C, V> current() {
        return showFiltered ? all : subset;
    }

    public List<R> rows() {
        return current().rows();
    }

    public int getRowAddress(R row) {
        return current().getRowAddress(row);
    }

    public List<C> columns() {
        return all.columns();
    }

    public String getColumnName(C column) {
        return all.getColumnName(column);
    }

    public Class<?> getColumnClass(C column) {
        return all.getColumnClass(column);
    }

    /**
     * Looked up in the full frame in either mode, so a row taken from rows() in subset mode is
     * still read from the full frame.
     */
    public V getValueAt(R row, C column) {
        return all.getValueAt(row, column);
    }
}

/*
 * Base for data frames that derives counts, index lookups and key-by-index access from rows() and
 * columns(). It also keeps the listeners that subclasses notify through fireDataFrameChanged.
 */
package com.daltevex.molap.dataframe;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractDataFrame<R, C, V> implements DataFrame<R, C, V> {
    /**
     * A copy-on-write list, so a listener may add listeners during notification without disturbing
     * the loop.
     */
    private final List<DataFrameListener<R, C, V>> listeners = new CopyOnWriteArrayList<DataFrameListener<R, C, V>>();

    public int getRowCount() {
        return rows().size();
    }

    public int getColumnCount() {
        return columns().size();
    }

    public R getRowKey(int index) {
        return rows().get(index);
    }

    public int getRowAddress(R row) {
        // This is a linear search and returns -1 when the row is absent.
        return rows().indexOf(row);
    }

    public C getColumnKey(int index) {
        return columns().get(index);
    }

    public int getColumnAddress(C column) {
        return columns().indexOf(column);
    }

    public void addDataFrameListener(DataFrameListener<R, C, V> listener) {
        listeners.add(listener);
    }

    protected void fireDataFrameChanged(boolean structureChanged) {
        DataFrameEvent<R, C, V> event = new DataFrameEvent<R, C, V>(this, structureChanged);
        for (DataFrameListener<R, C, V> listener : listeners) {
            listener.dataFrameChanged(event);
        }
    }
}

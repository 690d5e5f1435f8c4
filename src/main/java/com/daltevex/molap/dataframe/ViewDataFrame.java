/*
 * Base for frames that forward columns, names, types and values to a source frame and relay its
 * change events, leaving rows to subclasses.
 */
package com.daltevex.molap.dataframe;

import java.util.List;

/**
 * Live view of another data frame: same rows and columns unless a subclass narrows them; passes on its events.
 */
public abstract class ViewDataFrame<R, C, V> extends AbstractDataFrame<R, C, V> {
    protected final DataFrame<R, C, V> source;

    protected ViewDataFrame(DataFrame<R, C, V> source) {
        this.source = source;
        // Every change of the source reaches sourceChanged. Subclasses that cache source data
        // override it to refresh the cache before passing the event on.
        source.addDataFrameListener(new DataFrameListener<R, C, V>() {
            @Override
            public void dataFrameChanged(DataFrameEvent<R, C, V> event) {
                sourceChanged(event);
            }
        });
    }

    protected void sourceChanged(DataFrameEvent<R, C, V> event) {
        fireDataFrameChanged(event.isStructureChanged());
    }

    public List<C> columns() {
        return source.columns();
    }

    /**
     * Column addresses come from the source, so a subclass that reorders or narrows columns must
     * override this as well.
     */
    public int getColumnAddress(C column) {
        return source.getColumnAddress(column);
    }

    public String getColumnName(C column) {
        return source.getColumnName(column);
    }

    public Class<?> getColumnClass(C column) {
        return source.getColumnClass(column);
    }

    public V getValueAt(R row, C column) {
        return source.getValueAt(row, column);
    }
}

/*
 * Frame whose column list is built up by calls: addOriginalColumns appends all source columns, and
 * addDerivedColumn appends a computed column under its own key. Name, type and value lookups check
 * the derived map first and otherwise go to the source. Rows pass straight through from the
 * source.
 */
package com.daltevex.molap.dataframe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Live view of a data frame's rows with chosen original columns followed by derived (computed) columns.
 */
public class WrappedDataFrame<R, C, V> extends ViewDataFrame<R, C, V> {
    private final List<C> columns = new ArrayList<C>();
    /**
     * Derived columns by key. A key found here hides any source column with the same key.
     */
    private final Map<C, AbstractColumn<?, C, V>> derived = new HashMap<C, AbstractColumn<?, C, V>>();

    public WrappedDataFrame(DataFrame<R, C, V> source) {
        super(source);
    }

    public void addOriginalColumns() {
        columns.addAll(source.columns());
        fireDataFrameChanged(true);
    }

    @SuppressWarnings("unchecked")
    public void addDerivedColumn(AbstractColumn<?, C, V> column) {
        // Adding a key that is already present lists it twice, while the map keeps only the latest
        // column for it.
        C key = (C) column.getKey();
        columns.add(key);
        derived.put(key, column);
        fireDataFrameChanged(true);
    }

    public List<R> rows() {
        return source.rows();
    }

    public int getRowAddress(R row) {
        return source.getRowAddress(row);
    }

    public List<C> columns() {
        return columns;
    }

    public int getColumnAddress(C column) {
        return columns.indexOf(column);
    }

    public String getColumnName(C column) {
        AbstractColumn<?, C, V> d = derived.get(column);
        return d == null ? source.getColumnName(column) : d.getColumnName();
    }

    public Class<?> getColumnClass(C column) {
        AbstractColumn<?, C, V> d = derived.get(column);
        return d == null ? source.getColumnClass(column) : d.getType();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public V getValueAt(R row, C column) {
        AbstractColumn d = derived.get(column);
        // A derived column receives this frame, so its value can read other columns, including
        // derived ones.
        return d == null ? source.getValueAt(row, column) : (V) d.getValue(this, row);
    }

    public static abstract class AbstractColumn<R, C, V> {

        public abstract Class<?> getType();

        public abstract String getColumnName();

        public abstract V getValue(WrappedDataFrame<R, C, V> dataFrame, Object row);

        public abstract Object getKey();
    }
}

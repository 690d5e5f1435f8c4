/*
 * Keeps a data frame in parallel lists: row keys, column keys, column names, column classes, and
 * one Object[] per row, with hash maps from each row and column key to its position. A frame is
 * filled by addColumn calls followed by addRow calls, either directly or by copying a Swing
 * TableModel or another data frame. A copy can re-type each column to Integer or Double when all
 * its values are numeric. Lookups go from key to position to array slot, and reindexRows builds a
 * new frame keyed by one column's values.
 */
package com.daltevex.molap.dataframe;

import javax.swing.table.TableModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory data frame: rows of values kept as stored, addressed by row key and column key.
 */
public class DefaultDataFrame<R, C, V> extends AbstractDataFrame<R, C, V> implements MutableDataFrame<R, C, V> {
    private final List<R> rows = new ArrayList<R>();
    /**
     * Maps each row key to its position in rows and values. A repeated key is remapped to the
     * newest row, so lookups by key reach that row.
     */
    private final Map<R, Integer> rowIndex = new HashMap<R, Integer>();
    private final List<C> columns = new ArrayList<C>();
    private final Map<C, Integer> columnIndex = new HashMap<C, Integer>();
    private final List<String> names = new ArrayList<String>();
    private final List<Class<?>> classes = new ArrayList<Class<?>>();
    /**
     * One array per row, indexed by column position; the arrays are held as passed to addRow.
     */
    private final List<Object[]> values = new ArrayList<Object[]>();

    public DefaultDataFrame() {
    }

    @SuppressWarnings("unchecked")
    public DefaultDataFrame(TableModel model) {
        // A null model is rejected before any column is added.
        if (model == null) {
            throw new IllegalArgumentException("No table model to build the data frame from");
        }
        for (int j = 0; j < model.getColumnCount(); j++) {
            String name = model.getColumnName(j);
            // Each repeated column name gets a numbered suffix. For three columns all named "A",
            // the second fails on "A" and becomes "A (2)". The third fails on "A" and on "A (2)"
            // and becomes "A (3)".
            for (int n = 2; columnIndex.containsKey(name); n++) {
                name = model.getColumnName(j) + " (" + n + ")";
            }
            // Key and display name are the same string, so this constructor assumes C is String.
            addColumn((C) name, name, model.getColumnClass(j));
        }
        for (int i = 0; i < model.getRowCount(); i++) {
            Object[] row = new Object[columns.size()];
            for (int j = 0; j < row.length; j++) {
                row[j] = model.getValueAt(i, j);
            }
            // Row keys are the model's row indices 0..n-1, boxed as Integer, so R is assumed to be
            // Integer.
            addRow((R) Integer.valueOf(i), row);
        }
    }

    public DefaultDataFrame(DataFrame<R, C, V> source) {
        this(source, false);
    }

    public DefaultDataFrame(DataFrame<R, C, V> source, boolean convert) {
        for (C column : source.columns()) {
            addColumn(column, source.getColumnName(column), source.getColumnClass(column));
        }
        for (R row : source.rows()) {
            Object[] rowValues = new Object[columns.size()];
            for (int j = 0; j < rowValues.length; j++) {
                // Each row gets a new array filled through the source's getValueAt, so the copy
                // shares no row arrays with the source.
                rowValues[j] = source.getValueAt(row, columns.get(j));
            }
            addRow(row, rowValues);
        }
        if (convert) {
            for (int j = 0; j < columns.size(); j++) {
                convertColumn(j);
            }
        }
    }

    /**
     * Re-types a column from its values: all integers become Integer, all numbers Double, all null Object.
     */
    private void convertColumn(int j) {
        // any records whether the column holds a non-null value; integers stays true only while
        // every converted value is an Integer.
        boolean any = false;
        boolean integers = true;
        for (Object[] row : values) {
            Object value = row[j];
            if (value == null) {
                continue;
            }
            any = true;
            Number number = toNumber(value);
            if (number == null) {
                // One value that cannot be read as a number leaves the whole column unchanged,
                // both its values and its class.
                return;
            }
            integers &= number instanceof Integer;
        }
        // A column with only nulls is typed Object.
        if (!any) {
            classes.set(j, Object.class);
            return;
        }
        for (Object[] row : values) {
            Number number = row[j] == null ? null : toNumber(row[j]);
            // Cells are rewritten in place. For the values "3", 4L and "2.5", toNumber gives
            // Integer 3, Integer 4 and Double 2.5. Because integers is then false, they are stored
            // as 3.0, 4.0 and 2.5 and the column becomes Double.
            row[j] = number == null || integers ? number : Double.valueOf(number.doubleValue());
        }
        classes.set(j, integers ? Integer.class : Double.class);
    }

    private static Number toNumber(Object value) {
        if (value instanceof Integer || value instanceof Double) {
            return (Number) value;
        }
        // A whole number that fits in an int becomes an Integer, otherwise a Double; 5000000000L
        // becomes 5.0E9.
        if (value instanceof Long || value instanceof Short || value instanceof Byte) {
            long whole = ((Number) value).longValue();
            return whole == (int) whole ? Integer.valueOf((int) whole) : Double.valueOf(whole);
        }
        // Any other Number, such as a Float or a BigDecimal, is widened to a Double.
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        // Text is trimmed, then parsed as an int before a double: " 42 " gives Integer 42, "4.0"
        // gives Double 4.0, and "abc" gives null.
        String s = value.toString().trim();
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            try {
                return Double.valueOf(s);
            } catch (NumberFormatException e2) {
                return null;
            }
        }
    }

    public void addColumn(C key, String name, Class<?> type) {
        // The position is recorded before the add, so it equals the new column's index.
        columnIndex.put(key, columns.size());
        columns.add(key);
        names.add(name);
        classes.add(type);
    }

    /**
     * rowValues must hold one value per column, in column order.
     */
    public void addRow(R key, Object[] rowValues) {
        rowIndex.put(key, rows.size());
        rows.add(key);
        values.add(rowValues);
    }

    public List<R> rows() {
        return rows;
    }

    public List<C> columns() {
        return columns;
    }

    /**
     * Returns -1 for an unknown key.
     */
    public int getRowAddress(R row) {
        Integer index = rowIndex.get(row);
        return index == null ? -1 : index;
    }

    public int getColumnAddress(C column) {
        Integer index = columnIndex.get(column);
        return index == null ? -1 : index;
    }

    /**
     * The column must exist; an unknown key gives -1, and the list lookup then throws.
     */
    public String getColumnName(C column) {
        return names.get(getColumnAddress(column));
    }

    public Class<?> getColumnClass(C column) {
        return classes.get(getColumnAddress(column));
    }

    @SuppressWarnings("unchecked")
    public V getValueAt(R row, C column) {
        // Unlike the name and class lookups, an unknown row or column here gives null rather than
        // an exception.
        Integer i = rowIndex.get(row);
        Integer j = columnIndex.get(column);
        return i == null || j == null ? null : (V) values.get(i)[j];
    }

    public void setValueAt(R row, C column, V value) {
        // Both keys must exist. The cell is changed in place, and listeners are notified
        // afterwards.
        values.get(getRowAddress(row))[getColumnAddress(column)] = value;
        fireDataFrameChanged(false);
    }

    /**
     * The new frame has the same columns, and each row's value in the given column becomes its
     * key. Only the first row for each key is kept. For key values "x", "y", "x", the result has
     * two rows, and "x" is the first of those rows. Each kept array is cloned, so later edits to
     * either frame do not touch the other.
     */
    public MutableDataFrame<Object, C, V> reindexRows(C column) {
        DefaultDataFrame<Object, C, V> frame = new DefaultDataFrame<Object, C, V>();
        for (int j = 0; j < columns.size(); j++) {
            frame.addColumn(columns.get(j), names.get(j), classes.get(j));
        }
        int j = getColumnAddress(column);
        for (Object[] row : values) {
            if (!frame.rowIndex.containsKey(row[j])) {
                frame.addRow(row[j], row.clone());
            }
        }
        return frame;
    }
}

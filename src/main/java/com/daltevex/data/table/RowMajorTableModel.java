/*
 * In-memory table model that stores column names, column classes and a list of row arrays. Rows
 * can come from three places: arrays handed in directly, a copy of another TableModel, or every
 * row of a JDBC result set. The column count is the length of the names array. Rows are read once,
 * at construction, so later changes to the source are not seen.
 */
package com.daltevex.data.table;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A table held as a list of rows.
 */
public class RowMajorTableModel extends AbstractTableModel {
    private static final long serialVersionUID = 1L;

    private final String[] names;
    private final Class<?>[] classes;
    private final List<Object[]> rows;

    /**
     * Stores the three arguments as given, without copying, so the caller must not change them
     * afterwards.
     */
    public RowMajorTableModel(String[] names, Class<?>[] classes, List<Object[]> rows) {
        this.names = names;
        this.classes = classes;
        this.rows = rows;
    }

    public RowMajorTableModel(TableModel model) {
        // Delegates with empty arrays sized to the source, then fills them; the fields are final
        // but their contents are not.
        this(new String[model.getColumnCount()], new Class<?>[model.getColumnCount()], new ArrayList<Object[]>());
        for (int column = 0; column < names.length; column++) {
            names[column] = model.getColumnName(column);
            classes[column] = model.getColumnClass(column);
        }
        for (int row = 0; row < model.getRowCount(); row++) {
            Object[] values = new Object[names.length];
            for (int column = 0; column < names.length; column++) {
                values[column] = model.getValueAt(row, column);
            }
            rows.add(values);
        }
    }

    /**
     * The driver argument is not read; JDBC columns are 1-based, hence column + 1 below.
     */
    public RowMajorTableModel(String driver, ResultSet resultSet) throws SQLException {
        this(new String[resultSet.getMetaData().getColumnCount()], new Class<?>[resultSet.getMetaData().getColumnCount()], new ArrayList<Object[]>());
        ResultSetMetaData metaData = resultSet.getMetaData();
        for (int column = 0; column < names.length; column++) {
            names[column] = metaData.getColumnLabel(column + 1);
            try {
                classes[column] = Class.forName(metaData.getColumnClassName(column + 1));
            } catch (ClassNotFoundException e) {
                // A column class that cannot be loaded falls back to Object, so the column still
                // shows its values.
                classes[column] = Object.class;
            }
        }
        // Reads every row now, so the result set and its connection may be closed as soon as the
        // constructor returns.
        while (resultSet.next()) {
            Object[] values = new Object[names.length];
            for (int column = 0; column < names.length; column++) {
                values[column] = resultSet.getObject(column + 1);
            }
            rows.add(values);
        }
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return names.length;
    }

    @Override
    public String getColumnName(int column) {
        return names[column];
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return classes[column];
    }

    public Object getValueAt(int row, int column) {
        return rows.get(row)[column];
    }
}

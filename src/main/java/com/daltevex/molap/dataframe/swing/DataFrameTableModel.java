package com.daltevex.molap.dataframe.swing;

import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.dataframe.DataFrameListener;

import javax.swing.table.AbstractTableModel;
import java.net.URL;

/**
 * Table model over a data frame, read-only but for its links: row i is the frame's i-th row key, column j its j-th column key.
 */
public class DataFrameTableModel<R, C, V> extends AbstractTableModel {
    private final DataFrame<R, C, V> dataFrame;

    public DataFrameTableModel(DataFrame<R, C, V> dataFrame) {
        this.dataFrame = dataFrame;
        dataFrame.addDataFrameListener(new DataFrameListener<R, C, V>() {
            @Override
            public void dataFrameChanged(DataFrameEvent<R, C, V> event) {
                if (event.isStructureChanged()) {
                    fireTableStructureChanged();
                } else {
                    fireTableDataChanged();
                }
            }
        });
    }

    public int getRowCount() {
        return dataFrame.getRowCount();
    }

    public int getColumnCount() {
        return dataFrame.getColumnCount();
    }

    @Override
    public String getColumnName(int column) {
        return dataFrame.getColumnName(dataFrame.getColumnKey(column));
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return dataFrame.getColumnClass(dataFrame.getColumnKey(column));
    }

    /**
     * A link cell is editable, so that its hyperlink editor takes the click.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        return getValueAt(row, column) instanceof URL;
    }

    public Object getValueAt(int row, int column) {
        return dataFrame.getValueAt(dataFrame.getRowKey(row), dataFrame.getColumnKey(column));
    }
}

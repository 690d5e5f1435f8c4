// Stand-in for JIDE Grids (JIDE Software): forwards to the actual model through the row mapping.
package com.jidesoft.grid;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public abstract class AbstractTableModelWrapper extends AbstractTableModel implements TableModelWrapper {
    protected final TableModel actualModel;

    protected AbstractTableModelWrapper(TableModel actualModel) {
        this.actualModel = actualModel;
    }

    public TableModel getActualModel() {
        return actualModel;
    }

    public int getColumnCount() {
        return actualModel.getColumnCount();
    }

    public String getColumnName(int column) {
        return actualModel.getColumnName(column);
    }

    public Class<?> getColumnClass(int column) {
        return actualModel.getColumnClass(column);
    }

    public Object getValueAt(int row, int column) {
        return actualModel.getValueAt(getActualRowAt(row), column);
    }

    public boolean isCellEditable(int row, int column) {
        return actualModel.isCellEditable(getActualRowAt(row), column);
    }

    public void setValueAt(Object value, int row, int column) {
        actualModel.setValueAt(value, getActualRowAt(row), column);
    }
}

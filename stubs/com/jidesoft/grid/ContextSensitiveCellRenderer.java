// Stand-in for JIDE Grids (JIDE Software): text converted in the cell's converter context.
package com.jidesoft.grid;

import com.jidesoft.converter.ObjectConverterManager;
import java.awt.Component;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

public class ContextSensitiveCellRenderer extends DefaultTableCellRenderer {
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        TableModel actual = TableModelWrapperUtils.getActualTableModel(table.getModel());
        if (actual instanceof ContextSensitiveTableModel && value != null) {
            ContextSensitiveTableModel model = (ContextSensitiveTableModel) actual;
            int actualRow = TableModelWrapperUtils.getActualRowAt(table.getModel(), row);
            int modelColumn = table.convertColumnIndexToModel(column);
            Class<?> type = model.getCellClassAt(actualRow, modelColumn);
            setText(ObjectConverterManager.toString(value, type == null ? value.getClass() : type, model.getConverterContextAt(actualRow, modelColumn)));
        }
        return this;
    }
}

package com.daltevex.molap.dataframe.swing;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import java.awt.Component;

/**
 * Renders column keys by their text, and no column as "None".
 */
public class ColumnRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        return super.getListCellRendererComponent(list, value == null ? "None" : value.toString(), index, isSelected, cellHasFocus);
    }
}

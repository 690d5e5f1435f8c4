// Stand-in for JIDE Grids (JIDE Software).
package com.jidesoft.grid;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

public class TableColumnChooserPopupMenuCustomizer implements TableHeaderPopupMenuCustomizer {
    public void customizePopupMenu(JTableHeader header, JPopupMenu popup, int clickingColumn) {
        final JTable table = header.getTable();
        if (popup.getComponentCount() > 0) {
            popup.addSeparator();
        }
        if (clickingColumn >= 0) {
            final int modelIndex = table.convertColumnIndexToModel(clickingColumn);
            popup.add(new AbstractAction("Hide this column") {
                public void actionPerformed(ActionEvent e) {
                    TableColumnChooser.hideColumn(table, modelIndex);
                }
            });
        }
        TableColumnChooser.addColumnItems(table, popup);
    }
}

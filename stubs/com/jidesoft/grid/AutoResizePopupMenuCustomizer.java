// Stand-in for JIDE Grids (JIDE Software).
package com.jidesoft.grid;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

public class AutoResizePopupMenuCustomizer implements TableHeaderPopupMenuCustomizer {
    public void customizePopupMenu(JTableHeader header, JPopupMenu popup, final int clickingColumn) {
        final JTable table = header.getTable();
        if (clickingColumn >= 0) {
            popup.add(new AbstractAction("Auto-resize this column") {
                public void actionPerformed(ActionEvent e) {
                    TableUtils.autoResizeColumn(table, clickingColumn);
                }
            });
        }
        popup.add(new AbstractAction("Auto-resize all columns") {
            public void actionPerformed(ActionEvent e) {
                for (int column = 0; column < table.getColumnCount(); column++) {
                    TableUtils.autoResizeColumn(table, column);
                }
            }
        });
    }
}

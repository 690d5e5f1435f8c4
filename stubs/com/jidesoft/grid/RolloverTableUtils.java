// Stand-in for JIDE Grids (JIDE Software): live (hyperlink) cells react to the mouse.
package com.jidesoft.grid;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class RolloverTableUtils {
    /** A click on a read-only cell whose editor is a hyperlink editor fires the link (editable ones do it by editing). */
    public static void install(final JTable table) {
        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int row = table.rowAtPoint(e.getPoint());
                int column = table.columnAtPoint(e.getPoint());
                if (row < 0 || column < 0 || table.isCellEditable(row, column)) {
                    return;
                }
                TableCellEditor editor = table.getCellEditor(row, column);
                if (editor instanceof HyperlinkTableCellEditorRenderer) {
                    ((HyperlinkTableCellEditorRenderer) editor).getTableCellEditorComponent(table, table.getValueAt(row, column), true, row, column);
                    ((HyperlinkTableCellEditorRenderer) editor).fireLink();
                }
            }
        });
    }
}

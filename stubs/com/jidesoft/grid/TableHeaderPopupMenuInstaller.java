// Stand-in for JIDE Grids (JIDE Software): a header context menu filled by customizers.
package com.jidesoft.grid;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

public class TableHeaderPopupMenuInstaller {
    private final List<TableHeaderPopupMenuCustomizer> customizers = new ArrayList<TableHeaderPopupMenuCustomizer>();

    public TableHeaderPopupMenuInstaller(final JTable table) {
        table.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                show(e);
            }

            public void mouseReleased(MouseEvent e) {
                show(e);
            }

            private void show(MouseEvent e) {
                if (!e.isPopupTrigger()) {
                    return;
                }
                JTableHeader header = table.getTableHeader();
                JPopupMenu popup = new JPopupMenu();
                for (TableHeaderPopupMenuCustomizer customizer : customizers) {
                    customizer.customizePopupMenu(header, popup, header.columnAtPoint(e.getPoint()));
                }
                if (popup.getComponentCount() > 0) {
                    popup.show(header, e.getX(), e.getY());
                }
            }
        });
    }

    public void addTableHeaderPopupMenuCustomizer(TableHeaderPopupMenuCustomizer customizer) {
        customizers.add(customizer);
    }
}

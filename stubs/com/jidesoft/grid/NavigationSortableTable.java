// Stand-in for JIDE Grids (JIDE Software): a sortable table painting rollover and selected rows.
package com.jidesoft.grid;

import com.jidesoft.swing.NavigationComponentHelper;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class NavigationSortableTable extends SortableTable {
    private final NavigationComponentHelper navigationHelper;

    public NavigationSortableTable() {
        navigationHelper = createNavigationHelper();
        navigationHelper.setup(this);
    }

    protected NavigationComponentHelper createNavigationHelper() {
        return new NavigationComponentHelper() {
            protected Rectangle getRowBounds(int row) {
                return getCellRect(row, 0, false).union(getCellRect(row, getColumnCount() - 1, false));
            }

            protected int rowAtPoint(Point point) {
                return NavigationSortableTable.this.rowAtPoint(point);
            }

            protected int[] getSelectedRows() {
                return NavigationSortableTable.this.getSelectedRows();
            }
        };
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        navigationHelper.paint(g, this);
    }

    public int getNavigationRolloverRow() {
        return navigationHelper.getRolloverRow();
    }

    public void setNavigationRolloverRow(int row) {
        navigationHelper.setRolloverRow(row);
        repaint();
    }

    /** Rows here are flat: the flag is kept for the tree rows this table never has. */
    public void setExpandIconVisible(boolean expandIconVisible) {
    }
}

// Stand-in for JIDE Grids (JIDE Software): fits column widths to their content.
package com.jidesoft.grid;

import java.awt.Rectangle;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class TableUtils {
    public static void autoResizeColumn(JTable table, int column) {
        autoResizeColumn(table, column, true, false);
    }

    public static void autoResizeColumn(JTable table, int column, boolean includeHeader, boolean visibleRowsOnly) {
        table.getColumnModel().getColumn(column).setPreferredWidth(measure(table, column, includeHeader, visibleRowsOnly));
    }

    /** Measures every column (may run off the EDT), then sets the widths on the EDT (the one caller always applies them). */
    public static void autoResizeAllColumns(final JTable table, int[] minWidths, int[] maxWidths, boolean includeHeader, boolean visibleRowsOnly, boolean apply) {
        final int[] widths = new int[Math.min(table.getColumnCount(), minWidths.length)];
        for (int column = 0; column < widths.length; column++) {
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            widths[column] = Math.min(maxWidths[column], Math.max(minWidths[column], measure(table, column, includeHeader, visibleRowsOnly)));
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                for (int column = 0; column < widths.length && column < table.getColumnCount(); column++) {
                    table.getColumnModel().getColumn(column).setPreferredWidth(widths[column]);
                }
            }
        });
    }

    private static int measure(JTable table, int column, boolean includeHeader, boolean visibleRowsOnly) {
        int width = 0;
        if (includeHeader) {
            TableColumn tableColumn = table.getColumnModel().getColumn(column);
            TableCellRenderer renderer = tableColumn.getHeaderRenderer();
            if (renderer == null) {
                renderer = table.getTableHeader().getDefaultRenderer();
            }
            width = renderer.getTableCellRendererComponent(table, tableColumn.getHeaderValue(), false, false, -1, column).getPreferredSize().width;
        }
        int first = 0;
        int last = table.getRowCount() - 1;
        if (visibleRowsOnly) {
            Rectangle visible = table.getVisibleRect();
            first = Math.max(0, table.rowAtPoint(visible.getLocation()));
            int end = table.rowAtPoint(new java.awt.Point(visible.x, visible.y + visible.height - 1));
            last = end < 0 ? last : end;
        }
        for (int row = first; row <= last; row++) {
            width = Math.max(width, table.prepareRenderer(table.getCellRenderer(row, column), row, column).getPreferredSize().width);
        }
        return width + table.getIntercellSpacing().width + 2;
    }
}

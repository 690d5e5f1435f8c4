// Stand-in for JIDE Grids (JIDE Software): the JTable base of the JIDE grid tables.
package com.jidesoft.grid;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.CellEditor;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class JideTable extends JTable {
    // no field initializers: JTable's constructor calls updateUI and setModel before they would run
    private RowStripeCellStyleProvider styleProvider;
    private boolean loadSelection;
    private boolean columnAutoResizable;
    private boolean rowAutoResizes;

    public JideTable() {
        getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int column = getTableHeader().columnAtPoint(e.getPoint());
                if (e.getClickCount() == 2 && column >= 0 && columnAutoResizable && isResizeCursor()) {
                    boolean left = e.getX() - getTableHeader().getHeaderRect(column).x < 4;
                    TableUtils.autoResizeColumn(JideTable.this, left ? Math.max(0, column - 1) : column);
                }
            }
        });
    }

    protected boolean isResizeCursor() {
        return getTableHeader().getCursor() == Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
    }

    public void setCellStyleProvider(RowStripeCellStyleProvider provider) {
        styleProvider = provider;
        repaint();
    }

    public void setTableStyleProvider(RowStripeTableStyleProvider provider) {
        setCellStyleProvider(provider);
    }

    // the selection already spans the viewport: the tables using this resize their columns to its width
    public void setFillsSelection(boolean fillsSelection) {
    }

    public void setLoadSelectionOnTableDataChanged(boolean loadSelection) {
        this.loadSelection = loadSelection;
    }

    public void setColumnResizable(boolean resizable) {
        getTableHeader().setResizingAllowed(resizable);
    }

    public void setColumnAutoResizable(boolean columnAutoResizable) {
        this.columnAutoResizable = columnAutoResizable;
    }

    public void setRowAutoResizes(boolean rowAutoResizes) {
        this.rowAutoResizes = rowAutoResizes;
    }

    // rows that resize to their content have various heights anyway
    public void setVariousRowHeights(boolean variousRowHeights) {
    }

    public void scrollRowToVisible(int row) {
        if (row >= 0) {
            scrollRectToVisible(getCellRect(row, 0, true));
        }
    }

    public void tableChanged(TableModelEvent e) {
        boolean all = e.getType() == TableModelEvent.UPDATE && e.getFirstRow() == 0 && e.getLastRow() == Integer.MAX_VALUE;
        int[] selected = loadSelection && all ? getSelectedRows() : new int[0];
        super.tableChanged(e);
        for (int row : selected) {
            if (row < getRowCount()) {
                addRowSelectionInterval(row, row);
            }
        }
        updateRowHeightsLater();
    }

    public void columnMarginChanged(ChangeEvent e) {
        super.columnMarginChanged(e);
        updateRowHeightsLater();
    }

    // each row as high as its highest rendered cell
    private void updateRowHeightsLater() {
        if (rowAutoResizes) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    for (int row = 0; row < getRowCount(); row++) {
                        int height = 1;
                        for (int column = 0; column < getColumnCount(); column++) {
                            height = Math.max(height, prepareRenderer(getCellRenderer(row, column), row, column).getPreferredSize().height);
                        }
                        if (getRowHeight(row) != height) {
                            setRowHeight(row, height);
                        }
                    }
                }
            });
        }
    }

    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component component = super.prepareRenderer(renderer, row, column);
        Color background = styleProvider == null || isCellSelected(row, column) ? null : styleProvider.getBackgroundAt(this, row, column);
        if (background != null) {
            component.setBackground(background);
        }
        return component;
    }

    public TableCellRenderer getCellRenderer(int row, int column) {
        TableCellRenderer renderer = getColumnModel().getColumn(column).getCellRenderer();
        if (renderer == null) {
            renderer = CellRendererManager.getRenderer(getCellClassAt(row, column), getEditorContextAt(row, column));
        }
        return renderer != null ? renderer : getDefaultRenderer(getCellClassAt(row, column));
    }

    public TableCellEditor getCellEditor(int row, int column) {
        TableCellEditor editor = getColumnModel().getColumn(column).getCellEditor();
        if (editor == null) {
            CellEditor registered = CellEditorManager.getEditor(getCellClassAt(row, column), getEditorContextAt(row, column));
            editor = registered instanceof TableCellEditor ? (TableCellEditor) registered : getDefaultEditor(getCellClassAt(row, column));
        }
        return editor != null ? editor : super.getCellEditor(row, column);
    }

    // the class and context of a ContextSensitiveTableModel under the wrappers, else the column class
    private Class<?> getCellClassAt(int row, int column) {
        TableModel actual = TableModelWrapperUtils.getActualTableModel(getModel());
        Class<?> type = null;
        if (actual instanceof ContextSensitiveTableModel) {
            type = ((ContextSensitiveTableModel) actual).getCellClassAt(TableModelWrapperUtils.getActualRowAt(getModel(), row), convertColumnIndexToModel(column));
        }
        return type != null ? type : getColumnClass(column);
    }

    private EditorContext getEditorContextAt(int row, int column) {
        TableModel actual = TableModelWrapperUtils.getActualTableModel(getModel());
        if (actual instanceof ContextSensitiveTableModel) {
            return ((ContextSensitiveTableModel) actual).getEditorContextAt(TableModelWrapperUtils.getActualRowAt(getModel(), row), convertColumnIndexToModel(column));
        }
        return EditorContext.DEFAULT_CONTEXT;
    }
}

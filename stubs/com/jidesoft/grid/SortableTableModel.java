// Stand-in for JIDE Grids (JIDE Software): sorts the rows of the actual model without touching it.
package com.jidesoft.grid;

import java.util.Arrays;
import java.util.Comparator;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class SortableTableModel extends AbstractTableModelWrapper {
    private int sortColumn = -1;
    private boolean ascending;
    private int[] order;
    private int[] inverse;

    public SortableTableModel(TableModel actualModel) {
        super(actualModel);
        actualModel.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
                    sortColumn = -1;
                }
                sort();
                if (order == null) {
                    fireTableChanged(new TableModelEvent(SortableTableModel.this, e.getFirstRow(), e.getLastRow(), e.getColumn(), e.getType()));
                } else {
                    fireTableDataChanged();
                }
            }
        });
    }

    /** Ascending, then descending, then unsorted. */
    public void toggleSort(int column) {
        ascending = column != sortColumn || !ascending;
        sortColumn = column != sortColumn || !ascending ? column : -1;
        sort();
        fireTableDataChanged();
    }

    private void sort() {
        order = null;
        inverse = null;
        if (sortColumn < 0 || sortColumn >= actualModel.getColumnCount()) {
            return;
        }
        Integer[] rows = new Integer[actualModel.getRowCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = i;
        }
        Arrays.sort(rows, new Comparator<Integer>() {
            @SuppressWarnings("unchecked")
            public int compare(Integer a, Integer b) {
                Object x = actualModel.getValueAt(a, sortColumn);
                Object y = actualModel.getValueAt(b, sortColumn);
                int result;
                if (x == null || y == null) {
                    result = x == null ? (y == null ? 0 : -1) : 1;
                } else if (x instanceof Comparable && x.getClass() == y.getClass()) {
                    result = ((Comparable<Object>) x).compareTo(y);
                } else {
                    result = x.toString().compareTo(y.toString());
                }
                return ascending ? result : -result;
            }
        });
        order = new int[rows.length];
        inverse = new int[rows.length];
        for (int i = 0; i < rows.length; i++) {
            order[i] = rows[i];
            inverse[rows[i]] = i;
        }
    }

    public int getActualRowAt(int row) {
        return order == null || row >= order.length ? row : order[row];
    }

    public int getVisualRowAt(int actualRow) {
        return inverse == null || actualRow < 0 ? actualRow : inverse[actualRow];
    }

    public int getRowCount() {
        return actualModel.getRowCount();
    }
}

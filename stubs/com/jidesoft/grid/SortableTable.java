// Stand-in for JIDE Grids (JIDE Software): a table sorted by header clicks through a wrapping model.
package com.jidesoft.grid;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.table.TableModel;

public class SortableTable extends JideTable {
    public SortableTable() {
        getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int column = getTableHeader().columnAtPoint(e.getPoint());
                if (e.getClickCount() == 1 && column >= 0 && !isResizeCursor()) {
                    sortColumn(convertColumnIndexToModel(column));
                }
            }
        });
    }

    // ascending, descending, unsorted; the selected rows stay selected
    protected void sortColumn(int modelColumn) {
        SortableTableModel model = (SortableTableModel) getModel();
        int[] selected = getSelectedRows();
        for (int i = 0; i < selected.length; i++) {
            selected[i] = model.getActualRowAt(selected[i]);
        }
        model.toggleSort(modelColumn);
        clearSelection();
        for (int row : selected) {
            addRowSelectionInterval(model.getVisualRowAt(row), model.getVisualRowAt(row));
        }
    }

    public void setModel(TableModel model) {
        super.setModel(model instanceof SortableTableModel ? model : new SortableTableModel(model));
    }
}

// Stand-in for JIDE Grids (JIDE Software): shows the rows of the actual model that pass its filters.
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * In this stub setFiltersApplied is ignored and added filters take effect at the next refresh,
 * which runs on any change to the actual model or on an explicit call; in JIDE, filters apply only
 * once setFiltersApplied(true) is called.
 */
public class FilterableTableModel extends AbstractTableModelWrapper implements IFilterableTableModel {
    protected int[] _indexes;
    private final List<Integer> columns = new ArrayList<Integer>();
    private final List<AbstractTableFilter> filters = new ArrayList<AbstractTableFilter>();

    public FilterableTableModel(TableModel actualModel) {
        super(actualModel);
        actualModel.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
                    fireTableStructureChanged();
                }
                refresh();
            }
        });
    }

    /** A negative column: the filter judges the whole row, by its index (its value is null). */
    public void addFilter(int column, AbstractTableFilter filter) {
        columns.add(column);
        filters.add(filter);
    }

    public void removeFilter(int column, AbstractTableFilter filter) {
        int i = filters.indexOf(filter);
        if (i >= 0) {
            filters.remove(i);
            columns.remove(i);
        }
    }

    // the filters always apply
    public void setFiltersApplied(boolean filtersApplied) {
    }

    // a row shows when no filter filters it
    public boolean isAndMode() {
        return true;
    }

    public void refresh() {
        List<Integer> visible = new ArrayList<Integer>();
        for (int row = 0; row < actualModel.getRowCount(); row++) {
            if (passes(row)) {
                visible.add(row);
            }
        }
        _indexes = null;
        if (visible.size() < actualModel.getRowCount()) {
            _indexes = new int[visible.size()];
            for (int i = 0; i < _indexes.length; i++) {
                _indexes[i] = visible.get(i);
            }
        }
        fireIndexChanged(0);
    }

    private boolean passes(int row) {
        for (int i = 0; i < filters.size(); i++) {
            filters.get(i).setRowIndex(row);
            if (filters.get(i).isValueFiltered(columns.get(i) < 0 ? null : actualModel.getValueAt(row, columns.get(i)))) {
                return false;
            }
        }
        return true;
    }

    protected void fireIndexChanged(int index) {
        fireTableDataChanged();
    }

    public int getActualRowAt(int row) {
        return _indexes == null ? row : _indexes[row];
    }

    public int getVisualRowAt(int actualRow) {
        return _indexes == null ? actualRow : Math.max(-1, Arrays.binarySearch(_indexes, actualRow));
    }

    public int getRowCount() {
        return _indexes == null ? actualModel.getRowCount() : _indexes.length;
    }
}

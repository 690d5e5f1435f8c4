/*
 * Wraps a Swing table model in a JIDE filterable model whose visible rows are decided by
 * userFilter, looked up by row key through dataFrame using the model's row index. Changes to
 * userFilter restart a short single-shot timer, so a burst of changes leads to one filter-content
 * event and one refresh. Each re-index then writes back the selection taken before it and pushes
 * every row's hidden or visible state into filter, sending only the rows whose state differs.
 */
package com.daltevex.application.high_d.view.table;

import com.jidesoft.grid.AbstractTableFilter;
import com.daltevex.filter.FilterEvent;
import com.daltevex.filter.FilterListener;
import com.daltevex.filter.MutableFilter;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.selection.MutableSelection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.Timer;
import javax.swing.table.TableModel;

public class FilterableTableModel<Row, Column> extends com.jidesoft.grid.FilterableTableModel {
    private final TableModel tableModel;
    private final DataFrame<Row, Column, ?> dataFrame;
    private final MutableSelection<Row> selection;
    private final MutableFilter<Row> filter;
    private final MutableFilter<Row> userFilter;

    /**
     * The cell value is ignored; the decision is made per row, hiding a row when userFilter marks
     * its key as filtered.
     */
    final AbstractTableFilter tableFilter = new AbstractTableFilter() {
        public boolean isValueFiltered(Object value) {
            final Row rowKey = dataFrame.getRowKey(getRowIndex());
            return userFilter.isFiltered(rowKey);
        }
    };

    public FilterableTableModel(DataFrame<Row, Column, ?> dataFrame, TableModel tableModel, MutableSelection<Row> selection, MutableFilter<Row> filter, MutableFilter<Row> userFilter) {
        super(tableModel);
        this.tableModel = tableModel;
        this.dataFrame = dataFrame;
        this.selection = selection;
        this.filter = filter;
        this.userFilter = userFilter;

        // Each userFilter change restarts this non-repeating timer, so changes less than 30 ms
        // apart end in one fireFilterContentChanged and refresh.
        final Timer timer = new Timer(30, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                tableFilter.fireFilterContentChanged();
                refresh();
            }
        });
        timer.setRepeats(false);
        timer.setCoalesce(true);

        userFilter.addFilterListener(new FilterListener<Row>() {
            public void filterChanged(FilterEvent<Row> event) {
                timer.restart();
            }
        });

        // Registers the row-level filter and applies it at once, so the first view already
        // reflects userFilter.
        addFilter(-2, tableFilter);
        setFiltersApplied(true);
        refresh();
    }

    /**
     * Always AND mode: a row must pass every registered filter to stay visible.
     */
    @Override
    public boolean isAndMode() {
        return true;
    }

    @Override
    protected void fireIndexChanged(int index) {
        // The selected keys are copied into a list first and written back after the super call, so
        // the selection from before re-indexing is kept.
        Collection<Row> rowKeys = makeCollection(selection);
        super.fireIndexChanged(index);
        selection.setSelectedElements(rowKeys);

        List<Row> filtered = new ArrayList<Row>();
        List<Row> unfiltered = new ArrayList<Row>();
        for (int row = 0; row < getActualModel().getRowCount(); row++) {
            // binarySearch needs _indexes sorted; a negative result means the row is not listed
            // and so hidden, e.g. with _indexes {0, 2} and three rows only row 1 is hidden; null
            // indexes hide nothing.
            final boolean hidden = _indexes != null && Arrays.binarySearch(_indexes, row) < 0;
            final Row rowKey = dataFrame.getRowKey(row);

            // Sync filter
            if (hidden && !filter.isFiltered(rowKey, this)) {
                filtered.add(rowKey);
            } else if (!hidden && filter.isFiltered(rowKey, this)) {
                unfiltered.add(rowKey);
            }
        }
        // Empty batches are skipped, so filter gets at most one call to hide and one to show.
        if (filtered.size() > 0) {
            filter.setFiltered(filtered, true, this);
        }
        if (unfiltered.size() > 0) {
            filter.setFiltered(unfiltered, false, this);
        }
    }

    /**
     * Copies the items into a new list in iteration order; an empty iterable gives an empty list.
     */
    public static <E> Collection<E> makeCollection(Iterable<E> iter) {
        Collection<E> list = new ArrayList<E>();
        for (E item : iter) {
            list.add(item);
        }
        return list;
    }
}

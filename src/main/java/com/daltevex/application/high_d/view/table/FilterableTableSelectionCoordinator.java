/*
 * Keeps a table's ListSelectionModel and a MutableSelection of row keys in step in both
 * directions. It translates between the data frame's row keys and the table's sorted or filtered
 * view rows. A single shared updating flag stops each listener from reacting to the change the
 * other has just made, which would otherwise loop. Failures in either direction are printed and
 * swallowed. The flag is reset in finally so later events still sync.
 */
package com.daltevex.application.high_d.view.table;

import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FilterableTableSelectionCoordinator<Row> {

    // Guards against re-entrant updates between the two selections
    private boolean updating = false;

    public FilterableTableSelectionCoordinator(final DataFrame<Row, ?, ?> dataFrame, final SortableTable table, final ListSelectionModel selectionModel, final MutableSelection<Row> selection) {
        selection.addSelectionListener(new SelectionListener<Row>() {
            public void selectionChanged(SelectionEvent<Row> event) {
                if (!updating) {
                    updating = true;
                    try {
                        // Marking the model as adjusting batches the per-row changes. When the
                        // flag is cleared, the table-side listener below gets the final event but
                        // skips it because updating is still true.
                        selectionModel.setValueIsAdjusting(true);
                        for (final Row rowKey : event.getAffected()) {
                            // Maps the row key to its data frame address, then from model row to
                            // view row. Only the affected keys are touched, so other rows keep
                            // their selection state.
                            final int row = TableModelWrapperUtils.getRowAt(table.getModel(), dataFrame.getRowAddress(rowKey));
                            if (selection.isSelected(rowKey)) {
                                selectionModel.addSelectionInterval(row, row);
                                table.scrollRowToVisible(row);
                            } else {
                                selectionModel.removeSelectionInterval(row, row);
                            }
                        }
                        selectionModel.setValueIsAdjusting(false);
                    } catch (RuntimeException theException) {
                        selectionModel.setValueIsAdjusting(false);
                        theException.printStackTrace();
                    } catch (Error theException) {
                        selectionModel.setValueIsAdjusting(false);
                        theException.printStackTrace();
                    } finally {
                        updating = false;
                    }
                }
            }
        });

        selectionModel.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Adjusting events are ignored, so a mouse drag updates the selection once, when
                // it ends.
                if (!e.getValueIsAdjusting() && !updating) {
                    updating = true;
                    try {

                        if (!selectionModel.isSelectionEmpty()) {
                            final List<Row> rowKeys = new ArrayList<Row>();
                            // Walks every view row and collects the keys of the selected ones,
                            // replacing the whole selection rather than applying a delta. If view
                            // rows 1 and 3 are selected, the selection becomes exactly those two
                            // keys.
                            for (int row = 0; row < table.getModel().getRowCount(); row++) {
                                final int actualRow = TableModelWrapperUtils.getActualRowAt(table.getModel(), row);
                                if (selectionModel.isSelectedIndex(row)) {
                                    rowKeys.add(dataFrame.getRowKey(actualRow));
                                }
                            }
                            selection.setSelectedElements(rowKeys);
                        } else {
                            selection.clearSelection();
                        }
                    } catch (RuntimeException theException) {
                        theException.printStackTrace();
                    } catch (Error theException) {
                        theException.printStackTrace();
                    }
                    finally {
                        updating = false;
                    }
                }
            }
        });
    }
}

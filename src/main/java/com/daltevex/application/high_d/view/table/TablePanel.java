/*
 * Builds a scrollable, searchable JIDE table with a column chooser and header menus, and connects
 * it to a data frame's selections when setModel supplies a table model. It keeps two links. The
 * multi-row table selection syncs with a MutableSelection through
 * FilterableTableSelectionCoordinator, and the row under the mouse syncs with a
 * MutableSingleSelection. Hovering sets the single selection from the rollover row. Any
 * single-selection change, including one made elsewhere, moves the rollover highlight to that
 * key's view row.
 */
package com.daltevex.application.high_d.view.table;

import com.jidesoft.grid.AutoResizePopupMenuCustomizer;
import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableColumnChooserPopupMenuCustomizer;
import com.jidesoft.grid.TableHeaderPopupMenuInstaller;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TableUtils;
import com.jidesoft.swing.CornerScroller;
import com.jidesoft.swing.JideScrollPane;
import com.jidesoft.swing.TableSearchable;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.OverlayLayout;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

public class TablePanel<Row> extends JPanel {

    private final RowStripeNavigationSortableTable table;
    private DataFrame<Row, ?, ?> dataFrame;
    private TableModel tableModel;
    private MutableSingleSelection<Row> singleSelection;

    public TablePanel() {
        super();
        table = new RowStripeNavigationSortableTable();

        JideScrollPane scrollpane = new JideScrollPane(table);
        scrollpane.setVerticalScrollBarPolicy(JideScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        table.setShowHorizontalLines(false);

        // With auto resize off, columns keep their own widths and scroll horizontally when wider
        // than the view; resizeColumns sets those widths later.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setColumnResizable(true);
        table.setColumnAutoResizable(true);
        table.setAutoscrolls(true);
        table.setShowGrid(false);
        table.setIntercellSpacing(new Dimension(0, 0));
        table.setExpandIconVisible(true);
        table.setSelectionBackground(Color.RED);

        {   
        	final TableSearchable searchable = new TableSearchable(table);
        	searchable.setMainIndex(-1);
        }

        TableHeaderPopupMenuInstaller tableHeaderPopupMenuInstaller = new TableHeaderPopupMenuInstaller(table);
        tableHeaderPopupMenuInstaller.addTableHeaderPopupMenuCustomizer(new AutoResizePopupMenuCustomizer());
        tableHeaderPopupMenuInstaller.addTableHeaderPopupMenuCustomizer(new TableColumnChooserPopupMenuCustomizer());

        scrollpane.setCorner(JideScrollPane.UPPER_RIGHT_CORNER, TableColumnChooser.getTableColumnChooserButton(table));
        CornerScroller cornerScroller = new CornerScroller(scrollpane);
        cornerScroller.setSelectionBorderColor(Color.GRAY);
        scrollpane.setCorner(JideScrollPane.LOWER_RIGHT_CORNER, cornerScroller);

        setLayout(new OverlayLayout(TablePanel.this));
        this.add(scrollpane);

        final JPopupMenu popup = new JPopupMenu();
        popup.add(new AbstractAction("Expand All") {
            public void actionPerformed(ActionEvent e) {
            }
        });
        popup.add(new AbstractAction("Expand First Level") {
            public void actionPerformed(ActionEvent e) {
            }
        });
        popup.add(new AbstractAction("Collapse All") {
            public void actionPerformed(ActionEvent e) {
            }
        });
        table.setComponentPopupMenu(popup);

        RolloverTableUtils.install(table);
    }

    public void setModel(final DataFrame dataFrame, final TableModel tableModel, final MutableSingleSelection<Row> singleSelection, final MutableSelection<Row> selection) {
        this.dataFrame = dataFrame;
        // A non-null tableModel means setModel has run before. The listeners on the previous
        // single selection and on the table are removed before new ones are attached; without
        // this, each call would add another copy.
        if (this.tableModel != null) {
            this.singleSelection.removeSingleSelectionListener(singleSelectionListener);
            table.removeMouseMotionListener(mouseMotionListener);
        }
        this.tableModel = tableModel;
        this.singleSelection = singleSelection;
        singleSelection.addSingleSelectionListener(singleSelectionListener);
        table.addMouseMotionListener(mouseMotionListener);

        final TableModel old = table.getModel();
        table.setModel(tableModel);
        // Column sizing is deferred to the event queue so it runs after the table has rebuilt its
        // columns for the new model.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                resizeColumns();
            }
        });

        // The coordinator attaches its listeners in its constructor, so the instance is not kept.
        new FilterableTableSelectionCoordinator<Row>(dataFrame, table, table.getSelectionModel(), selection);
    }

    private void resizeColumns() {
        // Gives each column a width of 20 and a maximum of 150 and passes both to
        // autoResizeAllColumns, which sizes columns to their content within those bounds.
        final int[] COLUMN_WIDTH = new int[table.getColumnCount()];
        Arrays.fill(COLUMN_WIDTH, 20);
        final int[] MAX_COLUMN_WIDTH = new int[table.getColumnCount()];
        Arrays.fill(MAX_COLUMN_WIDTH, 150);
        TableUtils.autoResizeAllColumns(table, COLUMN_WIDTH, MAX_COLUMN_WIDTH, true, true, true);
    }

    private final SingleSelectionListener<Row> singleSelectionListener = new SingleSelectionListener<Row>() {
        public void selectionChanged(SingleSelectionEvent<Row> event) {
            syncRolloverRow();
        }
    };


    private final MouseMotionListener mouseMotionListener = new MouseMotionListener() {
        public void mouseDragged(MouseEvent e) {
            selectRolloverRow();
        }

        public void mouseMoved(MouseEvent e) {
            selectRolloverRow();
        }
    };

    /**
     * Turns the single selection into a view row. No active selection or a null key gives -1,
     * which clears the rollover highlight; otherwise the key's data frame address is mapped to its
     * view row.
     */
    private void syncRolloverRow() {
        int navigationRolloverRow = -1;
        if (singleSelection.isActive()) {
            final Row key = singleSelection.getSelected();
            if (key != null)
                navigationRolloverRow = TableModelWrapperUtils.getRowAt(table.getModel(), dataFrame.getRowAddress(key));
        }
        table.setNavigationRolloverRow(navigationRolloverRow);
    }

    /**
     * Reverses syncRolloverRow, going from view row to data frame row to key. Setting the key
     * fires singleSelectionListener, which sets the rollover row back to the view row it came
     * from.
     */
    private void selectRolloverRow() {
        int navigationRolloverRow = table.getNavigationRolloverRow();
        if (navigationRolloverRow >= 0) {
            navigationRolloverRow = TableModelWrapperUtils.getActualRowAt(table.getModel(), navigationRolloverRow);
            final Row key = dataFrame.getRowKey(navigationRolloverRow);
            singleSelection.setSelected(key);
        } else {
            // A rollover row of -1 means the mouse is not over any row, so the single selection is
            // cleared.
            singleSelection.clearSelection();
        }
    }

    public JTable getTable() {
        return table;
    }
}

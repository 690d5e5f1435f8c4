/*
 * Shows the axes of a HighDFactory as a striped table with one row per axis, where the user can
 * switch each axis on or off in the filters order and the main axis order, and edit the minimum,
 * maximum and interval bounds of numerical axes. setModel builds an AxisTableModel that reads its
 * rows from the root axis order of the main axis hierarchy. The model listens to the roots of both
 * hierarchies and redraws the whole table on any axis or order event. Rows can be dragged within
 * the table: TableRowTransferHandler carries the selected row index, accepts drops only onto this
 * same table, and passes the source row and the drop row to the model's moveRow.
 */
package com.daltevex.application.high_d.settings;

import com.jidesoft.grid.AutoResizePopupMenuCustomizer;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableColumnChooserPopupMenuCustomizer;
import com.jidesoft.grid.TableHeaderPopupMenuInstaller;
import com.daltevex.application.high_d.view.table.RowStripeTable;
import com.daltevex.high_d.HighDFactory;
import com.daltevex.high_d.axis.AxisListener;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.order.OrderEvent;
import com.daltevex.order.OrderListener;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragSource;

import javax.activation.ActivationDataFlavor;
import javax.activation.DataHandler;
import javax.swing.DropMode;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.TransferHandler;
import javax.swing.table.AbstractTableModel;

/**
 * Row and Column are the factory's row and column type parameters, passed through unchanged to the
 * AxisModel instances shown in each row.
 */
public class AxesTable<Row, Column> extends RowStripeTable {
    /**
     * Stays null until setModel is called, and is replaced on every later call.
     */
    private HighDFactory<?, ?, ?, Row, Column, ?> factory;

    /**
     * Sets up whole-row selection over several intervals and the INSERT_ROWS drop mode, so a drop
     * lands between rows. The header popup offers auto-resize and a column chooser, so columns
     * that setModel hides can be shown again.
     */
    public AxesTable() {
        setShowGrid(false);
        setIntercellSpacing(new Dimension(0, 0));
        setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        setFillsSelection(true);
        setCellSelectionEnabled(false);
        setColumnSelectionAllowed(false);
        setRowSelectionAllowed(true);
        setDragEnabled(true);
        setDropMode(DropMode.INSERT_ROWS);
        setTransferHandler(new TableRowTransferHandler(this));
        getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Needed because every model event fires fireTableDataChanged, which would otherwise clear
        // the selection after each axis or order change.
        setLoadSelectionOnTableDataChanged(true);
        final TableHeaderPopupMenuInstaller installer = new TableHeaderPopupMenuInstaller(this);
        installer.addTableHeaderPopupMenuCustomizer(new AutoResizePopupMenuCustomizer());
        installer.addTableHeaderPopupMenuCustomizer(new TableColumnChooserPopupMenuCustomizer());
    }

    /**
     * A null factory keeps the current table model. A non-null factory gets a fresh AxisTableModel
     * with the default layout, in which only the Visualizations (1) and Variable (3) columns stay
     * visible.
     */
    public void setModel(HighDFactory<?, ?, ?, Row, Column, ?> factory) {
        if (this.factory != null) {
        }

        this.factory = factory;

        if (this.factory != null) {
            setModel(new AxisTableModel(factory));
            // The first three columns hold the Boolean check boxes, so they are given a narrow
            // preferred width.
            getColumnModel().getColumn(0).setPreferredWidth(20);
            getColumnModel().getColumn(1).setPreferredWidth(20);
            getColumnModel().getColumn(2).setPreferredWidth(20);

            TableColumnChooser.hideColumn(this, 0);
            TableColumnChooser.hideColumn(this, 2);
            TableColumnChooser.hideColumn(this, 4);
            TableColumnChooser.hideColumn(this, 5);
            TableColumnChooser.hideColumn(this, 6);
            TableColumnChooser.hideColumn(this, 7);
        }
    }

    /**
     * importData casts the table model to this interface, so any model set on this table must
     * implement it for drops to work.
     */
    private interface RowMovable {

        void moveRow(int fromRow, int nextRow);

    }

    /**
     * Adapts the factory's axis orders to the eight fixed columns: three Boolean flags, the axis
     * name, and four Double range values.
     */
    private class AxisTableModel extends AbstractTableModel implements RowMovable {

        private final HighDFactory<?, ?, ?, Row, Column, ?> factory;
        final AxisListener axisListener = new AxisListener() {
            public void axisChanged() {
                fireTableDataChanged();
            }
        };

        private final OrderListener<AxisModel<Row, Column>> orderListener = new OrderListener<AxisModel<Row, Column>>() {
            public void orderChanged(OrderEvent<AxisModel<Row, Column>> e) {
                fireTableDataChanged();
            }

            public void orderVisibility(OrderEvent<AxisModel<Row, Column>> e) {
                fireTableDataChanged();
            }

            public void orderAdded(OrderEvent<AxisModel<Row, Column>> e) {
                fireTableDataChanged();
            }

            public void orderRemoved(OrderEvent<AxisModel<Row, Column>> e) {
                fireTableDataChanged();
            }
        };

        /**
         * Registers the same listener pair on the roots of both the axis hierarchy and the filters
         * axis hierarchy, so a change in either one refreshes the whole table.
         */
        private AxisTableModel(final HighDFactory<?, ?, ?, Row, Column, ?> factory) {
            this.factory = factory;
            factory.getAxisHierarchy().getAxisGroupHierarchy().getRoot().addAxisListener(axisListener);
            factory.getAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder().addOrderListener(orderListener);
            factory.getFiltersAxisHierarchy().getAxisGroupHierarchy().getRoot().addAxisListener(axisListener);
            factory.getFiltersAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder().addOrderListener(orderListener);
        }

        /**
         * The getters and setters below index the same root order with getAll, so row numbers and
         * axis positions stay in step.
         */
        public int getRowCount() {
            return factory.getAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder().sizeAll();
        }

        public int getColumnCount() {
            return 8;
        }

        /**
         * Boolean columns show as check boxes through JTable's default renderer. Any index outside
         * 0 to 7 gives null.
         */
        public Class<?> getColumnClass(int columnIndex) {
            switch (columnIndex) {
                case 0:
                    return Boolean.class;
                case 1:
                    return Boolean.class;
                case 2:
                    return Boolean.class;
                case 3:
                    return String.class;
                case 4:
                    return Double.class;
                case 5:
                    return Double.class;
                case 6:
                    return Double.class;
                case 7:
                    return Double.class;
            }
            return null;
        }

        /**
         * Both visibility check boxes can be edited, Table and Variable are read-only, and the
         * four range columns can be edited only for numerical axes. The axis is looked up even for
         * columns whose answer does not depend on it.
         */
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            AxisModel<Row, Column> axisModel = factory.getAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder().getAll(rowIndex);
            switch (columnIndex) {
                case 0:
                    return true;
                case 1:
                    return true;
                case 2:
                    return false;
                case 3:
                    return false;
                case 4:
                    return axisModel.isNumerical();
                case 5:
                    return axisModel.isNumerical();
                case 6:
                    return axisModel.isNumerical();
                case 7:
                    return axisModel.isNumerical();
            }

            return false;
        }

        /**
         * The same AxisModel instance is passed to the filters order for column 0 and to the main
         * order for column 1, so each check box toggles the axis in one order only. Range values
         * accept any Number and are converted to double. Columns 2 and 3 are ignored.
         */
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            AxisModel<Row, Column> axisModel = factory.getAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder().getAll(rowIndex);
            switch (columnIndex) {
                case 0:
                    factory.getFiltersAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder().setVisible(axisModel, (Boolean) aValue);
                    break;
                case 1:
                    factory.getAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder().setVisible(axisModel, (Boolean) aValue);
                    break;
                case 4:
                    axisModel.setMinimum(((Number) aValue).doubleValue());
                    break;
                case 5:
                    axisModel.setMaximum(((Number) aValue).doubleValue());
                    break;
                case 6:
                    axisModel.getInterval().setStart(((Number) aValue).doubleValue());
                    break;
                case 7:
                    axisModel.getInterval().setEnd(((Number) aValue).doubleValue());
            }
        }

        public String getColumnName(int column) {
            switch (column) {
                case 0:
                    return "Categories";
                case 1:
                    return "Visualizations";
                case 2:
                    return "Table";
                case 3:
                    return "Variable";
                case 4:
                    return "Minimum";
                case 5:
                    return "Maximum";
                case 6:
                    return "Start";
                case 7:
                    return "End";
            }
            return null;
        }

        /**
         * For non-numerical axes, columns 4 to 7 give null; this matches isCellEditable, which
         * keeps those cells read-only.
         */
        public Object getValueAt(int rowIndex, int columnIndex) {
            AxisModel<Row, Column> axisModel = factory.getAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder().getAll(rowIndex);
            switch (columnIndex) {
                case 0:
                    return factory.getFiltersAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder().isVisible(axisModel);
                case 1:
                    return factory.getAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder().isVisible(axisModel);
                case 2:
                    // The Table column is the constant true for every axis.
                    return true;
                case 3:
                    return axisModel.getName();
                case 4:
                    return axisModel.isNumerical() ? axisModel.getMinimum() : null;
                case 5:
                    return axisModel.isNumerical() ? axisModel.getMaximum() : null;
                case 6:
                    return axisModel.isNumerical() ? axisModel.getInterval().getStart() : null;
                case 7:
                    return axisModel.isNumerical() ? axisModel.getInterval().getEnd() : null;
            }
            return null;
        }

        /**
         * importData calls this with the dragged row's original index and the insertion point
         * counted before removal. This body only writes the pair to standard error.
         */
        public void moveRow(int fromRow, int nextRow) {
            System.err.println("Reorder " + fromRow + " -> " + nextRow);
        }


    }

    /**
     * Drag-and-drop support for reordering rows inside the table it is built with.
     */
    public class TableRowTransferHandler extends TransferHandler
    {

        /**
         * Uses an Integer representation class, so the Integer wrapped by DataHandler comes back
         * from getTransferData as the row index.
         */
        private final DataFlavor dataFlavor = new ActivationDataFlavor(
                Integer.class, "Integer Row Index");
        private JTable table = null;


        public TableRowTransferHandler(JTable table)
        {
            this.table = table;
        }

        /**
         * getSelectedRow gives the lowest selected index, or -1 when nothing is selected, so with
         * several rows selected only that first row travels.
         */
        @Override
        protected Transferable createTransferable(JComponent c)
        {

            assert (c == table);
            return new DataHandler(
                    table.getSelectedRow(), dataFlavor.getMimeType());
        }

        /**
         * Called repeatedly during a drag, so the cursor shown over the table follows each accept
         * or reject decision.
         */
        @Override
        public boolean canImport(TransferHandler.TransferSupport support)
        {
            boolean b = support.getComponent() == table &&
                    support.isDrop() && support.isDataFlavorSupported(dataFlavor);
            table.setCursor(b ? DragSource.DefaultMoveDrop : DragSource.DefaultMoveNoDrop);
            return b;
        }


        @Override
        public int getSourceActions(JComponent c)
        {

            // COPY is offered along with MOVE, but importData treats every accepted drop as a
            // move.
            return MOVE | COPY;
        }


        @Override
        public boolean importData(TransferHandler.TransferSupport support)
        {
            JTable target =
                    (JTable) support.getComponent();
            JTable.DropLocation dl =
                    (JTable.DropLocation) support.getDropLocation();
            // A drop row outside 0 to max goes to the end. For example, with 5 rows, -1 or 7 both
            // become 5.
            int index = dl.getRow();
            int max = table.getModel().getRowCount();
            if (index < 0 || index > max)
                index = max;
            target.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

            try
            {
                Integer rowFrom = (Integer) support.getTransferable().
                        getTransferData(dataFlavor);
                // Skips drags with no selected row and drops onto the row's own slot. Dropping at
                // rowFrom+1 still passes, and after the decrement below it lands back at rowFrom.
                if (rowFrom != -1 && rowFrom != index)
                {
                    ((RowMovable)table.getModel()).moveRow(rowFrom, index);
                    // The insertion index counts the dragged row itself. Moving row 1 to insert
                    // before row 4 leaves the row at index 3 once it has been removed from above.
                    if (index > rowFrom)
                        index--;
                    // addSelectionInterval adds the moved row to the current selection rather than
                    // replacing it.
                    target.getSelectionModel().addSelectionInterval(index, index);
                    return true;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * Resets the cursor that canImport changed, but only when the finished action was a move.
         */
        @Override
        protected void exportDone(JComponent c, Transferable t, int act)
        {
            if (act == TransferHandler.MOVE)
            {
                table.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }

    }
}

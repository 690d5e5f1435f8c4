/*
 * Shows one Swing table row per data-frame column, with a read-only name and three checkbox
 * columns: filter-list visibility, parallel-coordinates axis visibility, and a Table flag.
 * setModel wraps a High_DModel in the inner table model. That table model reads and writes the
 * filter hierarchy's root axis order and the parallel-coordinates hidden state, and it refreshes
 * every row whenever the parallel-coordinates model reports a change.
 */
package com.daltevex.application.high_d.settings;

import com.daltevex.application.high_d.model.High_DModel;
import com.daltevex.application.high_d.view.High_DMainPanel;
import com.daltevex.application.high_d.view.table.RowStripeTable;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.axis.hierarchy.AxisHierarchy;
import com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesListener;
import com.daltevex.molap.dataframe.DataFrame;

import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.OverlayLayout;
import javax.swing.table.AbstractTableModel;

public class VariablesPanel<R,C> extends JPanel {
    private High_DModel model;
    private final High_DMainPanel mainPanel;
    private final JTable table;

    public VariablesPanel(High_DMainPanel mainPanel) {
        this.mainPanel = mainPanel;
        this.table = new RowStripeTable();
        table.setShowGrid(false);
        table.setIntercellSpacing(new Dimension(0, 0));
        table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);

        setLayout(new OverlayLayout(this));
        add(new JScrollPane(table));
    }

    public void setModel(final High_DModel newModel) {
        if (model != null) {
        }
        model = newModel;
        // Each call builds a fresh table model, which registers its own listener on the new
        // model's parallel-coordinates model.
        table.setModel(new VariableTableModel(newModel, mainPanel));
    }

    /**
     * Row index equals the data-frame column index, so every cell looks up the column key at
     * rowIndex before reaching any axis model.
     */
    private class VariableTableModel extends AbstractTableModel {
        private final High_DModel<R,C> model;
        private final High_DMainPanel mainPanel;

        private VariableTableModel(final High_DModel model, final High_DMainPanel mainPanel) {
            this.model = model;
            this.mainPanel = mainPanel;

            // Hiding or showing an axis elsewhere changes the parallel-coordinates model, and
            // firing a full data change makes the Dimension checkboxes pick that up.
            model.getParallelCoordinatesModel().addParallelCoordinatesListener(new ParallelCoordinatesListener() {
                @Override
                public void pararallelCoordinatesChanged() {
                    fireTableDataChanged();
                }
            });
        }

        @Override
        public int getRowCount() {
            return model.getDataFrame().getColumnCount();
        }

        @Override
        public int getColumnCount() {
            // Four columns, in the same order as getColumnName and getColumnClass.
            return 4;
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            switch (columnIndex) {
                case 0: return String.class;
                case 1: return Boolean.class;
                case 2: return Boolean.class;
                case 3: return Boolean.class;
            }
            return null;
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            switch (columnIndex) {
                case 0: return false;
                case 1: return true;
                // Only columns that have an axis in the main hierarchy can be toggled, so
                // setValueAt case 2 always finds a non-null axis model.
                case 2: return ((AxisHierarchy)model.getAxisHierarchy()).getAxisModel((C)model.getDataFrame().getColumnKey(rowIndex)) != null;
                case 3: return true;
            }
            return false;
        }

        @Override
        public void setValueAt(Object value, int rowIndex, int columnIndex) {
            switch (columnIndex) {
                case 1:
                    // The axis is found by position rowIndex in the root group's full axis order,
                    // whereas getValueAt finds it by column key. The two agree only while that
                    // order lists axes in data-frame column order.
                    AxisModel all = (AxisModel)((AxisGroupModel)model.getFiltersAxisHierarchy().getAxisGroupHierarchy().getRoot()).getAxisOrder().getAll(rowIndex);
                    ((AxisGroupModel)model.getFiltersAxisHierarchy().getAxisGroupHierarchy().getRoot()).getAxisOrder().setVisible(all, (Boolean)value);
                    break;
                case 2:
                    AxisModel axisModel = ((AxisHierarchy)model.getAxisHierarchy()).getAxisModel((C)model.getDataFrame().getColumnKey(rowIndex));
                    // The checkbox means shown and the model stores hidden, so unchecking (false)
                    // calls setHidden(axis, true).
                    model.getParallelCoordinatesModel().setHidden(axisModel, !(Boolean)value);
                    break;
            }
        }

        @Override
        public String getColumnName(int columnIndex) {
            switch(columnIndex) {
                case 0: return "Variable";
                case 1: return "Lists";
                case 2: return "Dimension";
                case 3: return "Table";
            }
            return null;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            switch (columnIndex) {
                case 0: return ((DataFrame<R,C,?>)model.getDataFrame()).getColumnName((C)model.getDataFrame().getColumnKey(rowIndex));
                case 1:
                    AxisModel axisModel = ((AxisHierarchy)model.getFiltersAxisHierarchy()).getAxisModel((C)model.getDataFrame().getColumnKey(rowIndex));
                    // A column with no filter axis yields null rather than false.
                    if (axisModel != null) {
                        return ((AxisGroupModel)model.getFiltersAxisHierarchy().getAxisGroupHierarchy().getRoot()).getAxisOrder().isVisible(axisModel);
                    }
                    return null;
                case 2:
                    axisModel = ((AxisHierarchy)model.getAxisHierarchy()).getAxisModel((C)model.getDataFrame().getColumnKey(rowIndex));
                    if (axisModel != null) {
                        // This negates the hidden flag, mirroring the write in setValueAt, so a
                        // hidden axis shows as false.
                        return !model.getParallelCoordinatesModel().isHidden(axisModel);
                    }
                    return null;
                // The Table column always reports true, whatever is stored.
                case 3: return true;

            }
            return null;
        }
    }
}

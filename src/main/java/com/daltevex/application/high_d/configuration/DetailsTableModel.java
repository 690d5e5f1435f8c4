/*
 * Presents one chosen data frame row transposed: each data frame column becomes a table row
 * holding its name and its value in the chosen row. For example, a data frame with 3 columns
 * yields 3 rows of 2 cells. The chosen row follows the probing listener, and every change of
 * probing or of the data frame refreshes the whole table. Cells are read-only. Each cell reports
 * the DetailsPanel editor context and a class, and the JIDE table uses these to pick a renderer.
 */
package com.daltevex.application.high_d.configuration;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.grid.ContextSensitiveTableModel;
import com.jidesoft.grid.EditorContext;
import com.daltevex.application.high_d.model.High_DModel;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.dataframe.DataFrameListener;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;

import javax.swing.table.AbstractTableModel;

/**
 * Shows the columns of the data frame as rows, with the values of the probed or single selected row.
 */
class DetailsTableModel<Row, C> extends AbstractTableModel implements ContextSensitiveTableModel {

    private final High_DModel<Row, C> model;
    /**
     * The row whose values are shown, or null when none is chosen, in which case the value column
     * is null.
     */
    private Row selectedValue;

    public DetailsTableModel(final High_DModel<Row, C> model) {
        this.model = model;

        model.getProbing().addSingleSelectionListener(new SingleSelectionListener<Row>() {

            @Override
            public void selectionChanged(SingleSelectionEvent<Row> event) {
                // A probed row takes precedence. Otherwise a selection holding exactly one row
                // supplies that row, which the loop finds as its only element. In every other
                // case, such as no selection or several selected rows, nothing is shown.
                if (event.getCurrentSelection() != null) {
                    selectedValue = event.getCurrentSelection();
                } else if (model.getSelection().isActive() && model.getSelection().getSelectedCount() == 1) {
                    for (Row row : model.getSelection()) {
                        selectedValue = row;
                    }
                } else {
                    selectedValue = null;
                }
                // Raised after every probing event, even when selectedValue is unchanged.
                fireTableDataChanged();
            }
        });

        model.getDataFrame().addDataFrameListener(new DataFrameListener() {
            @Override
            public void dataFrameChanged(DataFrameEvent event) {
                fireTableDataChanged();
            }
        });
    }

    public int getRowCount() {
        // One table row per data frame column; rowIndex is turned into a column key with
        // getColumnKey.
        return model.getDataFrame().getColumnCount();
    }

    public int getColumnCount() {
        return 2;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case 0:
                return model.getDataFrame().getColumnName(model.getDataFrame().getColumnKey(rowIndex));
            case 1:
                if (selectedValue != null) {
                    return model.getDataFrame().getValueAt(selectedValue, model.getDataFrame().getColumnKey(rowIndex));
                } else {
                    return null;
                }
        }

        return null;
    }

    /**
     * Edits are ignored; isCellEditable returns false for every cell anyway.
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    }

    public Class<?> getColumnClass(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return String.class;
            case 1:
                return Object.class;
            default:
                return null;
        }
    }

    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "Variable";
            case 1:
                return "Value";
            default:
                return null;
        }
    }

    public ConverterContext getConverterContextAt(int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case 0:
                return null;
            case 1:
            default:
                return null;
        }
    }

    public EditorContext getEditorContextAt(int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case 0:
            case 1:
            default:
                return DetailsPanel.editorContext;
        }
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case 0:
            case 1:
            default:
                return false;
        }
    }

    public Class<?> getCellClassAt(int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case 0:
                return String.class;
            case 1:
                // The value cell reports its data frame column's class, so a String column is
                // drawn by the wrapping renderer registered for String.
                return model.getDataFrame().getColumnClass(model.getDataFrame().getColumnKey(rowIndex));
            default:
                return null;
        }
    }
}

package com.daltevex.data.writer;

import javax.swing.table.TableModel;

/**
 * The table to be written or stored.
 */
public class TableModelDataModel {
    private final TableModel model;

    public TableModelDataModel(TableModel model) {
        this.model = model;
    }

    public TableModel getTableModel() {
        return model;
    }
}

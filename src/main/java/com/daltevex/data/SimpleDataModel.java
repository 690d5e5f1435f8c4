package com.daltevex.data;

import com.daltevex.data.table.RowMajorTableModel;
import com.daltevex.data.writer.TableModelDataModel;

/**
 * A serializable copy of a whole table: names, classes and values.
 */
public class SimpleDataModel extends RowMajorTableModel {
    private static final long serialVersionUID = 1L;

    public SimpleDataModel(TableModelDataModel source) {
        super(source.getTableModel());
    }
}

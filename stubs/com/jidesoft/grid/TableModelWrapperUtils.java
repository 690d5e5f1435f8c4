// Stand-in for JIDE Grids (JIDE Software).
package com.jidesoft.grid;

import javax.swing.table.TableModel;

public class TableModelWrapperUtils {
    public static int getActualRowAt(TableModel model, int row) {
        while (model instanceof TableModelWrapper && row >= 0) {
            row = ((TableModelWrapper) model).getActualRowAt(row);
            model = ((TableModelWrapper) model).getActualModel();
        }
        return row;
    }

    public static int getRowAt(TableModel model, int actualRow) {
        if (!(model instanceof TableModelWrapper)) {
            return actualRow;
        }
        int row = getRowAt(((TableModelWrapper) model).getActualModel(), actualRow);
        return row < 0 ? -1 : ((TableModelWrapper) model).getVisualRowAt(row);
    }

    public static TableModel getActualTableModel(TableModel model) {
        while (model instanceof TableModelWrapper) {
            model = ((TableModelWrapper) model).getActualModel();
        }
        return model;
    }
}

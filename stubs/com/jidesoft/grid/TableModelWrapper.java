// Stand-in for JIDE Grids (JIDE Software): a model whose rows map onto rows of an inner model.
package com.jidesoft.grid;

import javax.swing.table.TableModel;

public interface TableModelWrapper extends TableModel {
    TableModel getActualModel();

    int getActualRowAt(int row);

    int getVisualRowAt(int actualRow);
}

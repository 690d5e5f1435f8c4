// Stand-in for JIDE Grids (JIDE Software).
package com.jidesoft.grid;

import javax.swing.table.TableModel;

public interface ContextSensitiveTableModel extends TableModel {
    EditorContext getEditorContextAt(int row, int column);

    Class<?> getCellClassAt(int row, int column);
}

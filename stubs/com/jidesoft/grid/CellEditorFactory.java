// Stand-in for JIDE Grids (JIDE Software).
package com.jidesoft.grid;

import javax.swing.CellEditor;

public interface CellEditorFactory {
    CellEditor create();
}

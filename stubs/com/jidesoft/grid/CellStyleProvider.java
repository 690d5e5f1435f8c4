// Stand-in for JIDE Grids (JIDE Software).
package com.jidesoft.grid;

import java.awt.Color;
import javax.swing.JTable;

public interface CellStyleProvider {
    Color getBackgroundAt(JTable table, int row, int column);
}

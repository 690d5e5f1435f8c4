// Stand-in for JIDE Grids (JIDE Software): its one user takes only the colours and border of the cell.
package com.jidesoft.grid;

import javax.swing.table.DefaultTableCellRenderer;

public class ContextSensitiveCellRenderer extends DefaultTableCellRenderer {
}

// Stand-in for JIDE Grids (JIDE Software).
package com.jidesoft.grid;

import java.awt.Color;
import javax.swing.JTable;

public class RowStripeCellStyleProvider {
    private final Color[] colors;

    public RowStripeCellStyleProvider(Color[] colors) {
        this.colors = colors;
    }

    public Color getBackgroundAt(JTable table, int row, int column) {
        return colors[row % colors.length];
    }
}

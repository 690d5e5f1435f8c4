// Stand-in for JIDE Grids (JIDE Software): a colour swatch, with its value text if wanted.
package com.jidesoft.grid;

import java.awt.Color;
import java.awt.Component;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ColorCellRenderer extends DefaultTableCellRenderer {
    private boolean colorValueVisible = true;

    public void setColorValueVisible(boolean colorValueVisible) {
        this.colorValueVisible = colorValueVisible;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
        Color color = value instanceof Color ? (Color) value : null;
        setIcon(color == null ? null : new ColorIcon(color));
        setText(color != null && colorValueVisible ? ColorIcon.toText(color) : "");
        return this;
    }
}

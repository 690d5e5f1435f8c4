// Stand-in for JIDE Grids (JIDE Software): the colour swatch of the colour cells and combo.
package com.jidesoft.grid;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

public class ColorIcon implements Icon {
    private final Color color;

    public ColorIcon(Color color) {
        this.color = color;
    }

    public static String toText(Color color) {
        return color.getRed() + ", " + color.getGreen() + ", " + color.getBlue();
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        g.setColor(color);
        g.fillRect(x, y, getIconWidth(), getIconHeight());
        g.setColor(Color.GRAY);
        g.drawRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
    }

    public int getIconWidth() {
        return 24;
    }

    public int getIconHeight() {
        return 12;
    }
}

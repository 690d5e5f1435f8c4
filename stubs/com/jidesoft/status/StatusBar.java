// Stand-in for JIDE Components' StatusBar (JIDE Software): a row of status items.
package com.jidesoft.status;

import com.jidesoft.swing.JideBoxLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class StatusBar extends JPanel {
    public StatusBar() {
        setLayout(new JideBoxLayout(this, JideBoxLayout.X_AXIS, 2));
        setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    }

    // one row high: items sized by their content give the height; items of a set size (logo, monitor, grip) fill it
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        if (!isPreferredSizeSet()) {
            Insets insets = getInsets();
            size.height = insets.top + insets.bottom;
            for (Component item : getComponents()) {
                if (!(item instanceof JComponent && ((JComponent) item).isPreferredSizeSet())) {
                    size.height = Math.max(size.height, insets.top + insets.bottom + item.getPreferredSize().height);
                }
            }
        }
        return size;
    }

    // without the Synthetica look and feel, items show the colour it would paint from their Synthetica.background
    protected void addImpl(Component item, Object constraints, int index) {
        showSyntheticaBackground(item);
        super.addImpl(item, constraints, index);
    }

    private static void showSyntheticaBackground(Component item) {
        if (item instanceof JComponent && ((JComponent) item).getClientProperty("Synthetica.background") instanceof Color) {
            item.setBackground((Color) ((JComponent) item).getClientProperty("Synthetica.background"));
        }
        if (item instanceof Container) {
            for (Component child : ((Container) item).getComponents()) {
                showSyntheticaBackground(child);
            }
        }
    }
}

// Stand-in for JIDE Components' ResizeStatusBarItem (JIDE Software): a grip resizing the window.
package com.jidesoft.status;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class ResizeStatusBarItem extends JComponent {
    public ResizeStatusBarItem() {
        setPreferredSize(new Dimension(14, 14));
        setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
        addMouseMotionListener(new MouseAdapter() {
            public void mouseDragged(MouseEvent e) {
                Window window = SwingUtilities.getWindowAncestor(ResizeStatusBarItem.this);
                if (window != null) {
                    window.setSize(e.getXOnScreen() - window.getX(), e.getYOnScreen() - window.getY());
                    window.validate();
                }
            }
        });
    }

    protected void paintComponent(Graphics g) {
        g.setColor(Color.GRAY);
        for (int i = 4; i < 14; i += 4) {
            g.drawLine(getWidth() - i, getHeight() - 1, getWidth() - 1, getHeight() - i);
        }
    }
}

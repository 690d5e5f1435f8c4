/*
 * Static helpers for component ancestry, for finding the top layered pane and for converting
 * screen points.
 */
package com.daltevex.helper;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;

import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

public class SwingHelper {
    public static boolean isDescendingFrom(Component a, Component b) {
        // A null component counts as not descending rather than being passed to SwingUtilities.
        return a != null && SwingUtilities.isDescendingFrom(a, b);
    }

    /** Layered pane of the outermost root pane holding the component, null when it is not displayed. */
    public static JLayeredPane getTopLayeredPane(Component c) {
        JRootPane top = null;
        // Climbs from the component's root pane to the root pane holding the root pane's
        // container, stopping when that container is a Window or missing; the last pane reached is
        // the outermost.
        for (JRootPane root = SwingUtilities.getRootPane(c); root != null; root = root.getParent() == null || root.getParent() instanceof Window ? null : SwingUtilities.getRootPane(root.getParent().getParent())) {
            top = root;
        }
        return top == null ? null : top.getLayeredPane();
    }

    public static Point convertScreenLocationToParent(Container parent, int x, int y) {
        Point p = new Point(x, y);
        // The point is converted in place, giving coordinates relative to the parent.
        SwingUtilities.convertPointFromScreen(p, parent);
        return p;
    }
}

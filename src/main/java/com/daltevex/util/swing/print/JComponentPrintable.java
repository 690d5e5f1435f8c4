/*
 * Printable that puts a component on page zero only. The component is moved to the corner of the
 * imageable area and, when fit is set, shrunk evenly so that it fits inside that area.
 */
package com.daltevex.util.swing.print;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

/**
 * Prints a component on one page, scaled down to the imageable area when asked.
 */
public class JComponentPrintable implements Printable {
    private final Component component;
    private final boolean fit;

    public JComponentPrintable(Component component, boolean fit) {
        this.component = component;
        this.fit = fit;
    }

    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
        // Every index past zero reports no such page, so a job prints exactly one page.
        if (pageIndex > 0) {
            return NO_SUCH_PAGE;
        }
        Graphics2D g = (Graphics2D) graphics;
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        if (fit && component.getWidth() > 0 && component.getHeight() > 0) {
            // Example: a 468 by 648 point imageable area and a 936 by 400 component give min(0.5,
            // 1.62) = 0.5. A component that already fits is never enlarged, since scales of 1 or
            // more are skipped, and the zero-size check before this line avoids dividing by zero.
            double scale = Math.min(pageFormat.getImageableWidth() / component.getWidth(), pageFormat.getImageableHeight() / component.getHeight());
            if (scale < 1) {
                g.scale(scale, scale);
            }
        }
        component.print(g);
        return PAGE_EXISTS;
    }
}

/*
 * Paints the selected and rollover rows of a navigation component as translucent rounded
 * rectangles with a vertical alpha gradient. Both overridden hooks take the row bounds from the
 * superclass, shrink them by one pixel and pass a fixed color and alpha values to one shared
 * painter. Selected rows get red with an invisible outline, and rollover rows get orange with an
 * opaque one.
 */
package com.daltevex.application.high_d.view;

import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.NavigationComponentHelper;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.UIManager;

public abstract class High_DNavigationComponentHelper extends NavigationComponentHelper {
    @Override
    protected void paintSelectedRow(Graphics g, JComponent c, int rowUnderSelection) {
        Color color = Color.red;
        if (color == null) {
            color = UIManager.getColor("Tree.selectionBackground");
        }
        Rectangle bounds = getRowBounds(rowUnderSelection);
        // Shrinking by one pixel keeps the outline inside the row, since drawRoundRect covers one
        // pixel more in width and height than it is given.
        --bounds.width;
        --bounds.height;
        // An outline alpha of 0 makes the selection border invisible, so only the gradient fill
        // shows.
        paintGradientRow(g, rowUnderSelection, bounds, color, 30, 70, 50, 0);
    }

    @Override
    protected void paintRolloverRow(Graphics g, JComponent c, int row) {
        Color color = Color.orange;
        Rectangle bounds = getRowBounds(row);
        --bounds.width;
        --bounds.height;
        paintGradientRow(g, row, bounds, color, 30, 70, 50, 255);
    }

    private void paintGradientRow(Graphics g, int rollOverRow, Rectangle bounds, Color color, final int alphaStart, final int alphaThrough, final int alphaEnd, final int alphaBorder) {
        // The previous hint is kept so it can be restored at the end, leaving the caller's
        // Graphics as it was.
        Object old = JideSwingUtilities.setupShapeAntialiasing(g);
        Graphics2D g2d = (Graphics2D) g;

        // The gradient runs top to bottom with stops at 0.5, 0.95 and 1.0, so the upper half stays
        // at alpha 30, ramps to 70 near the bottom and ends at 50.
        g2d.setPaint(new LinearGradientPaint(bounds.x, bounds.y, bounds.x, bounds.y + bounds.height,
                new float[]{0.5f, 0.95f, 1.0f},
                new Color[]{
                    new Color(color.getRed(), color.getGreen(), color.getBlue(), alphaStart),
                    new Color(color.getRed(), color.getGreen(), color.getBlue(), alphaThrough),
                    new Color(color.getRed(), color.getGreen(), color.getBlue(), alphaEnd)
                },
                LinearGradientPaint.CycleMethod.NO_CYCLE));
        final int arc = 5;
        g.fillRoundRect(bounds.x, bounds.y, bounds.width, bounds.height, arc, arc);        
        g.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), alphaBorder));
        g.drawRoundRect(bounds.x, bounds.y, bounds.width, bounds.height, arc, arc);

        JideSwingUtilities.restoreShapeAntialiasing(g, old);
    }
};

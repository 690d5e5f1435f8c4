/*
 * Draws a filled disc with a smaller concentric disc, centred in the area inside the insets and as
 * wide as the shorter side allows. Each of the two colours comes from the properties model and
 * falls back to black and white when there is no model or the key holds no Color. Optional
 * rendering hints are applied to a private copy of the graphics. A click passes an event with the
 * command about to the given action.
 */
package com.daltevex.util.swing.logo;

import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * The maker's logo drawn with Java2D shapes at the size of the component; a click runs the about action.
 */
public class Java2DLogoView extends JComponent {
    private final RenderingHintsModel hints;
    private final PropertiesModel properties;

    public Java2DLogoView(final Action aboutAction, RenderingHintsModel hints, PropertiesModel properties) {
        this.hints = hints;
        this.properties = properties;
        // With no about action no listener is added, so clicks do nothing.
        if (aboutAction != null) {
            addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    aboutAction.actionPerformed(new ActionEvent(Java2DLogoView.this, ActionEvent.ACTION_PERFORMED, "about"));
                }
            });
        }
    }

    private Color color(String key, Color defaultColor) {
        Object value = properties == null ? null : properties.getValue(key);
        // Any value that is not a Color, a colour name string for instance, falls back to the
        // default just like a missing key.
        return value instanceof Color ? (Color) value : defaultColor;
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        // The painting goes to a copy so that the hints and colours set here do not leak into the
        // caller's graphics; the copy is disposed at the end.
        Graphics2D g = (Graphics2D) graphics.create();
        if (hints != null) {
            g.addRenderingHints(hints.getRenderingHints());
        }
        Insets insets = getInsets();
        double w = getWidth() - insets.left - insets.right;
        double h = getHeight() - insets.top - insets.bottom;
        // Example: a 200 by 120 area with no insets gives d = 120, x = 40 and y = 0, so the disc
        // is centred horizontally and fills the height.
        double d = Math.min(w, h);
        double x = insets.left + (w - d) / 2;
        double y = insets.top + (h - d) / 2;
        g.setColor(color("logo.macroColor", Color.BLACK));
        g.fill(new Ellipse2D.Double(x, y, d, d));
        g.setColor(color("logo.focusColor", Color.WHITE));
        // The inner disc is 40 percent of the diameter, offset by 30 percent on each side, so it
        // stays concentric: for d = 120 it spans 36 to 84 on both axes.
        g.fill(new Ellipse2D.Double(x + d * 0.3, y + d * 0.3, d * 0.4, d * 0.4));
        g.dispose();
    }
}

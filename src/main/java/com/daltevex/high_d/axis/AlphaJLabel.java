/*
 * Swing label painted through an AlphaComposite so its text can appear translucent; setAlpha
 * repaints it with the new composite.
 */
package com.daltevex.high_d.axis;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;

public class AlphaJLabel extends JLabel {

    private AlphaComposite alpha = AlphaComposite.SrcOver;

    public AlphaJLabel(String text) {
        super(text);
        setOpaque(false);
    }

    public void setAlpha(AlphaComposite alpha) {
        this.alpha = alpha;
        repaint();
    }

    @Override
    public void paint(Graphics g) {
        // Painting on a copy keeps the composite out of the caller's Graphics, and the copy is
        // disposed afterward.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setComposite(alpha);
        super.paint(g2);
        g2.dispose();
    }
}

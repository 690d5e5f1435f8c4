/*
 * Label that, in WordWrap mode, splits its text into lines itself and both measures and paints
 * them; Plain mode leaves everything to JLabel. Sizing and painting share getLines. Sizing wraps
 * at the desired width when one is set, while painting always wraps at the actual width.
 */
package com.daltevex.labeling;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

/**
 * Label that can wrap its text at word boundaries within the desired width.
 */
public class EnhancedJLabel extends JLabel {
    public enum Rendering {
        Plain, WordWrap
    }

    private Rendering rendering = Rendering.Plain;
    private Dimension desiredSize;

    public void setRendering(Rendering rendering) {
        this.rendering = rendering;
        revalidate();
        repaint();
    }

    public void setDesiredSize(Dimension desiredSize) {
        this.desiredSize = desiredSize;
        revalidate();
    }

    private List<String> getLines(FontMetrics fm, int width) {
        List<String> lines = new ArrayList<String>();
        String text = getText() == null ? "" : getText();
        // The -1 limit keeps trailing empty paragraphs, so text ending in a newline gets a blank
        // last line.
        for (String paragraph : text.split("\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ")) {
                String candidate = line.length() == 0 ? word : line + " " + word;
                // A word starts a new line only when the current line already holds a word, so a
                // single word wider than width stays on its own line and overflows. For example,
                // if width fits "aa bb" but not "aa bb cc", the words aa, bb and cc give the lines
                // "aa bb" and "cc".
                if (line.length() > 0 && fm.stringWidth(candidate) > width) {
                    lines.add(line);
                    line = word;
                } else {
                    line = candidate;
                }
            }
            lines.add(line);
        }
        return lines;
    }

    private int getWrapWidth() {
        Insets insets = getInsets();
        int width = desiredSize != null ? desiredSize.width : getWidth();
        // The result is never below 1, even when the insets are as wide as the component or wider.
        return Math.max(1, width - insets.left - insets.right);
    }

    @Override
    public Dimension getPreferredSize() {
        if (rendering != Rendering.WordWrap || getFont() == null) {
            return super.getPreferredSize();
        }
        Insets insets = getInsets();
        FontMetrics fm = getFontMetrics(getFont());
        int height = getLines(fm, getWrapWidth()).size() * fm.getHeight();
        return new Dimension(getWrapWidth() + insets.left + insets.right, height + insets.top + insets.bottom);
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (rendering != Rendering.WordWrap) {
            super.paintComponent(g);
            return;
        }
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        Insets insets = getInsets();
        FontMetrics fm = g.getFontMetrics(getFont());
        g.setFont(getFont());
        g.setColor(getForeground());
        // The first baseline sits one ascent below the top inset, and each later line is one font
        // height lower.
        int y = insets.top + fm.getAscent();
        for (String line : getLines(fm, getWidth() - insets.left - insets.right)) {
            g.drawString(line, insets.left, y);
            y += fm.getHeight();
        }
    }
}

/*
 * Swing color factory, shared as one static instance, that wraps AWT colors in SwingColor; getGray
 * builds a mid gray by passing 128 for each of red, green and blue to createColor.
 */
package com.daltevex.crossplatform.swing;

import com.daltevex.crossplatform.CPFactory;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.swing.SwingColor;

import java.awt.Color;

public class SwingFactory implements CPFactory<Color> {
    private static final SwingFactory INSTANCE = new SwingFactory();

    public static SwingFactory getInstance() {
        return INSTANCE;
    }

    public CPColor<Color> createColor(int r, int g, int b) {
        return new SwingColor(new Color(r, g, b));
    }

    public CPColor<Color> getGray() {
        return createColor(128, 128, 128);
    }
}

/*
 * Builds the theme named Light by creating its six colors through the platform factory, passed in
 * the order the base constructor takes them.
 */
package com.daltevex.igraphics.colortheme;

import com.daltevex.crossplatform.CPFactory;

public class LightColorTheme<Color> extends AbstractColorTheme<Color> {
    public LightColorTheme(CPFactory<Color> cp) {
        super("Light", cp.createColor(255, 255, 255), cp.createColor(0, 0, 0), cp.createColor(255, 140, 0),
                cp.createColor(220, 0, 0), cp.createColor(200, 200, 200), cp.createColor(70, 110, 170));
    }
}

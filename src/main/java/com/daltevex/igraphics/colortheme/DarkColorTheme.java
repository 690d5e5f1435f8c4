/*
 * Builds the theme named Dark by creating its six colors through the platform factory, passed in
 * the order the base constructor takes them.
 */
package com.daltevex.igraphics.colortheme;

import com.daltevex.crossplatform.CPFactory;

public class DarkColorTheme<Color> extends AbstractColorTheme<Color> {
    public DarkColorTheme(CPFactory<Color> cp) {
        super("Dark", cp.createColor(30, 30, 30), cp.createColor(230, 230, 230), cp.createColor(255, 200, 0),
                cp.createColor(255, 80, 80), cp.createColor(80, 80, 80), cp.createColor(120, 170, 230));
    }
}

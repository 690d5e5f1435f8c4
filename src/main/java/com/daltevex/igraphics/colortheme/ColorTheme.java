/*
 * Names the six roles a theme colors: background, foreground, selection, probing, filtered items
 * and the default color.
 */
package com.daltevex.igraphics.colortheme;

import com.daltevex.igraphics.CPColor;

public interface ColorTheme<Color> {
    CPColor<Color> getBackground();

    CPColor<Color> getForeground();

    CPColor<Color> getSelectionColor();

    CPColor<Color> getProbingColor();

    CPColor<Color> getFilteredColor();

    CPColor<Color> getDefaultColor();
}

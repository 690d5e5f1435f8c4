/*
 * Holds the six colors of a named theme as fixed values set once by a subclass constructor, and
 * answers the ColorTheme getters from them. toString returns the name, so a theme shown as text
 * appears under that name.
 */
package com.daltevex.igraphics.colortheme;

import com.daltevex.igraphics.CPColor;

public abstract class AbstractColorTheme<Color> implements ColorTheme<Color> {
    private final String name;
    private final CPColor<Color> background;
    private final CPColor<Color> foreground;
    private final CPColor<Color> selection;
    private final CPColor<Color> probing;
    private final CPColor<Color> filtered;
    private final CPColor<Color> defaultColor;

    /**
     * The arguments follow the getter order: background, foreground, selection, probing, filtered,
     * then the default color. Swapping two of them silently swaps their roles.
     */
    protected AbstractColorTheme(String name, CPColor<Color> background, CPColor<Color> foreground, CPColor<Color> selection,
                                 CPColor<Color> probing, CPColor<Color> filtered, CPColor<Color> defaultColor) {
        this.name = name;
        this.background = background;
        this.foreground = foreground;
        this.selection = selection;
        this.probing = probing;
        this.filtered = filtered;
        this.defaultColor = defaultColor;
    }

    public CPColor<Color> getBackground() {
        return background;
    }

    public CPColor<Color> getForeground() {
        return foreground;
    }

    public CPColor<Color> getSelectionColor() {
        return selection;
    }

    public CPColor<Color> getProbingColor() {
        return probing;
    }

    public CPColor<Color> getFilteredColor() {
        return filtered;
    }

    public CPColor<Color> getDefaultColor() {
        return defaultColor;
    }

    @Override
    public String toString() {
        return name;
    }
}

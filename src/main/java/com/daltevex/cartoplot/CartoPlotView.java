/*
 * A plot view in a native component type that takes its color theme as a mutable property.
 */
package com.daltevex.cartoplot;

import com.daltevex.crossplatform.CPView;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.properties.MutableProperty;

public interface CartoPlotView<Component, Color> extends CPView<Component> {

    void setColorTheme(MutableProperty<ColorTheme<Color>> colorTheme);
}

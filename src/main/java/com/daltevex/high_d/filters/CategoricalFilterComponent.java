package com.daltevex.high_d.filters;

import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.properties.MutableProperty;

public interface CategoricalFilterComponent<Component, Color> {

    enum Orientation {
        Horizontal, Vertical
    }

    MutableProperty<String> getNullLabel();

    MutableProperty<Orientation> getOrientation();

    void setInteractionMode(MutableProperty<InteractionMode> interactionMode);

    void setColorTheme(MutableProperty<ColorTheme<Color>> colorTheme);

    Component getNativeComponent();
}

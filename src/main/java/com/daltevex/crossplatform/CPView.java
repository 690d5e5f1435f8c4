/*
 * Platform-neutral view: timing display is set by a boolean and read back as a property, while
 * filtered display, rendering mode and antialiasing are bound by handing in shared mutable
 * properties.
 */
package com.daltevex.crossplatform;

import com.daltevex.properties.MutableProperty;

public interface CPView<Component> {
    void setShowTiming(boolean showTiming);

    MutableProperty<Boolean> getShowTiming();

    void setShowFiltered(MutableProperty<Boolean> showFiltered);

    void setRendering(MutableProperty<CPCanvas.Rendering> rendering);

    void setAntialiasing(MutableProperty<Boolean> antialiasing);

    Component getNativeComponent();
}

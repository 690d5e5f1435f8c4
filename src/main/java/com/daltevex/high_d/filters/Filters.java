/*
 * Contract for a toolkit-specific filter panel: setModel supplies the subset frame, visual, axis
 * group and reducer it works over, setInteractionMode shares the mode property, and reset is a
 * hook its owner can call.
 */
package com.daltevex.high_d.filters;

import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.molap.subset.Reducer;
import com.daltevex.molap.subset.SubsetDataFrame;
import com.daltevex.properties.MutableProperty;
import com.daltevex.visual.Visual;

public interface Filters<Component, Color, R, C, V> {

    Component getNativeComponent();

    void setInteractionMode(MutableProperty<InteractionMode> interactionMode);

    void setModel(SubsetDataFrame<R, C, V> subset, Visual<Color, R, C> visual, AxisGroupModel<R, C> categories, Reducer reducer);

    void reset();
}

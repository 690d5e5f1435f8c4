/*
 * Binds a toggle button's selected state to a Boolean property both ways. Button changes write the
 * property, and property changes update the button.
 */
package com.daltevex.properties.swing;

import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;

import javax.swing.JToggleButton;

public class BooleanPropertyButtonModel extends JToggleButton.ToggleButtonModel {
    private final MutableProperty<Boolean> property;

    public BooleanPropertyButtonModel(MutableProperty<Boolean> property) {
        this.property = property;
        // Null, and any value other than TRUE, counts as unselected.
        super.setSelected(Boolean.TRUE.equals(property.getValue()));
        property.addPropertyListener(new PropertyListener<Boolean>() {
            public void propertyChanged(PropertyEvent<Boolean> event) {
                // Calls the superclass directly so that a property change updates the button
                // without writing back to the property.
                BooleanPropertyButtonModel.super.setSelected(Boolean.TRUE.equals(event.getNewValue()));
            }
        });
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The property ignores an equal value, so re-selecting an already selected button fires no
        // property event.
        property.setValue(selected);
    }
}

/*
 * Combo box model whose choices are a fixed array and whose selected item lives in a property, so
 * the combo box follows changes made through any other user of the property.
 */
package com.daltevex.properties.swing;

import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class PropertyComboBoxModel<T> extends AbstractListModel<T> implements ComboBoxModel<T> {
    private final MutableProperty<T> property;
    /**
     * Stored as given, not copied, so later changes to its elements show up in the list.
     */
    private final T[] values;

    public PropertyComboBoxModel(MutableProperty<T> property, T[] values) {
        this.property = property;
        this.values = values;
        property.addPropertyListener(new PropertyListener<T>() {
            public void propertyChanged(PropertyEvent<T> event) {
                // Any property change, whoever made it, makes the combo box re-read the selected
                // item.
                fireContentsChanged(PropertyComboBoxModel.this, -1, -1);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void setSelectedItem(Object item) {
        // Unchecked cast; a value that is not among the choices is still stored in the property.
        property.setValue((T) item);
    }

    public Object getSelectedItem() {
        return property.getValue();
    }

    public int getSize() {
        return values.length;
    }

    public T getElementAt(int index) {
        return values[index];
    }
}

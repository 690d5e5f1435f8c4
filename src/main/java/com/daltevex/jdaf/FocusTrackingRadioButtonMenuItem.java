/*
 * Menu radio item for one value whose label is the value's text. Choosing it passes the value to
 * the select method of a FocusTracker, which is built with the application, this item and the
 * value, and which reaches the selection through the subclass's getSelection for a data view.
 */
package com.daltevex.jdaf;

import com.jidesoft.app.framework.DataView;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.daltevex.selection.MutableSingleSelection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButtonMenuItem;

public abstract class FocusTrackingRadioButtonMenuItem<T> extends JRadioButtonMenuItem {
    public FocusTrackingRadioButtonMenuItem(final T value, GUIApplication application) {
        // The value must be non-null, because its toString gives the label.
        super(value.toString());
        final FocusTracker<T> tracker = new FocusTracker<T>(application, this, value) {
            MutableSingleSelection<T> getSelection(DataView view) {
                return FocusTrackingRadioButtonMenuItem.this.getSelection(view);
            }
        };
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                tracker.select(value);
            }
        });
    }

    protected abstract MutableSingleSelection<T> getSelection(DataView dataView);
}

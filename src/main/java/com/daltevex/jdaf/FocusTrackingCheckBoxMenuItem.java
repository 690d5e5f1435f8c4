/*
 * Turns a checkbox menu item into a switch for a single selection of the focused view. The tracker
 * keeps the check mark in step, and a click writes selectedValue when checked and deselectedValue
 * when not. Subclasses supply the selection through getSelection.
 */
package com.daltevex.jdaf;

import com.jidesoft.app.framework.DataView;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.daltevex.selection.MutableSingleSelection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;

public abstract class FocusTrackingCheckBoxMenuItem<T> extends JCheckBoxMenuItem {
    public FocusTrackingCheckBoxMenuItem(Action action, final T selectedValue, final T deselectedValue, GUIApplication application) {
        super(action);
        final FocusTracker<T> tracker = new FocusTracker<T>(application, this, selectedValue) {
            MutableSingleSelection<T> getSelection(DataView view) {
                return FocusTrackingCheckBoxMenuItem.this.getSelection(view);
            }
        };
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // isSelected already reflects the click, because the checkbox toggles before its
                // action listeners run.
                tracker.select(isSelected() ? selectedValue : deselectedValue);
            }
        });
    }

    protected abstract MutableSingleSelection<T> getSelection(DataView dataView);
}

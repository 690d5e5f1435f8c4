package com.daltevex.jdaf;

import com.jidesoft.app.framework.DataView;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.daltevex.selection.MutableSingleSelection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;

public abstract class FocusTrackingCheckBoxMenuItem<T> extends JCheckBoxMenuItem {
    private final FocusTracker<T> tracker;

    public FocusTrackingCheckBoxMenuItem(Action action, final T selectedValue, final T deselectedValue, GUIApplication application) {
        super(action);
        tracker = new FocusTracker<T>(application) {
            MutableSingleSelection<T> getSelection(DataView view) {
                return FocusTrackingCheckBoxMenuItem.this.getSelection(view);
            }

            void update() {
                setEnabled(selection != null);
                setSelected(selection != null && selectedValue.equals(selection.getSelected()));
            }
        };
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (tracker.selection != null) {
                    tracker.selection.setSelected(isSelected() ? selectedValue : deselectedValue);
                }
                tracker.update();
            }
        });
        tracker.track();
    }

    protected abstract MutableSingleSelection<T> getSelection(DataView dataView);
}

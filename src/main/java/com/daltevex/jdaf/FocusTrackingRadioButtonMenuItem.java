package com.daltevex.jdaf;

import com.jidesoft.app.framework.DataView;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.daltevex.selection.MutableSingleSelection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButtonMenuItem;

public abstract class FocusTrackingRadioButtonMenuItem<T> extends JRadioButtonMenuItem {
    private final FocusTracker<T> tracker;

    public FocusTrackingRadioButtonMenuItem(final T value, GUIApplication application) {
        super(value.toString());
        tracker = new FocusTracker<T>(application) {
            MutableSingleSelection<T> getSelection(DataView view) {
                return FocusTrackingRadioButtonMenuItem.this.getSelection(view);
            }

            void update() {
                setEnabled(selection != null);
                setSelected(selection != null && value.equals(selection.getSelected()));
            }
        };
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (tracker.selection != null) {
                    tracker.selection.setSelected(value);
                }
                tracker.update();
            }
        });
        tracker.track();
    }

    protected abstract MutableSingleSelection<T> getSelection(DataView dataView);
}

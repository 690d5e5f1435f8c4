package com.daltevex.jdaf;

import com.jidesoft.app.framework.DataView;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

abstract class FocusTracker<T> implements SingleSelectionListener<T>, PropertyChangeListener {
    private final GUIApplication application;
    MutableSingleSelection<T> selection;

    FocusTracker(GUIApplication application) {
        this.application = application;
        GUIApplication.addFocusedViewListener(this);
    }

    abstract MutableSingleSelection<T> getSelection(DataView view);

    abstract void update();

    void track() {
        if (selection != null) {
            selection.removeSingleSelectionListener(this);
        }
        DataView view = application.getFocusedView();
        selection = view == null ? null : getSelection(view);
        if (selection != null) {
            selection.addSingleSelectionListener(this);
        }
        update();
    }

    public void propertyChange(PropertyChangeEvent e) {
        track();
    }

    public void selectionChanged(SingleSelectionEvent<T> event) {
        update();
    }
}

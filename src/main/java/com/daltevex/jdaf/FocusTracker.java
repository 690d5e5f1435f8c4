/*
 * Follows application focus: on each focus change it moves its listener from the old view's single
 * selection to the new view's, found through the abstract getSelection. After every change it
 * enables the item only when a selection exists and checks it when that selection equals the
 * tracked value. The constructor runs the focus handler once so that the item starts in step.
 */
package com.daltevex.jdaf;

import com.jidesoft.app.framework.DataView;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;

// Keeps a menu item selected while the focused view's selection holds its value.
abstract class FocusTracker<T> implements SingleSelectionListener<T>, PropertyChangeListener {
    private final GUIApplication application;
    private final AbstractButton item;
    private final T value;
    private MutableSingleSelection<T> selection;

    FocusTracker(GUIApplication application, AbstractButton item, T value) {
        this.application = application;
        this.item = item;
        this.value = value;
        GUIApplication.addFocusedViewListener(this);
        // A null event is fine here, because the handler reads focus from the application, not
        // from the event.
        propertyChange(null);
    }

    abstract MutableSingleSelection<T> getSelection(DataView view);

    void select(T selected) {
        if (selection != null) {
            selection.setSelected(selected);
        }
        // Refreshes the item directly, which also covers the case with no selection, where no
        // event would arrive.
        selectionChanged(null);
    }

    public void propertyChange(PropertyChangeEvent e) {
        if (selection != null) {
            selection.removeSingleSelectionListener(this);
        }
        DataView view = application.getFocusedView();
        selection = view == null ? null : getSelection(view);
        if (selection != null) {
            selection.addSingleSelectionListener(this);
        }
        selectionChanged(null);
    }

    public void selectionChanged(SingleSelectionEvent<T> event) {
        item.setEnabled(selection != null);
        // value must be non-null, because it is compared with equals against the selection's
        // current value.
        item.setSelected(selection != null && value.equals(selection.getSelected()));
    }
}

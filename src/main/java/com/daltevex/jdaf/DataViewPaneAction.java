/*
 * Provides an action that forwards to the action registered under its key in whichever data view
 * pane has focus. A focused-view listener swaps the target when focus moves. The action then
 * copies the target's name, accelerator and icon, mirrors its enabled state, and listens to the
 * target for later changes. Until a pane supplies the key, it shows a name derived from the key
 * and stays disabled.
 */
package com.daltevex.jdaf;

import com.jidesoft.app.framework.gui.DataViewPane;
import com.jidesoft.app.framework.gui.GUIApplication;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class DataViewPaneAction extends AbstractAction {
    private final String key;
    private DataViewPane pane;
    private Action target;
    private final PropertyChangeListener targetListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e) {
            update();
        }
    };

    public DataViewPaneAction(String key) {
        super(getDefaultName(key));
        this.key = key;
        setEnabled(false);
        GUIApplication.addFocusedViewListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                setPane(e.getNewValue() instanceof DataViewPane ? (DataViewPane) e.getNewValue() : null);
            }
        });
    }

    // the name until a view offers its action: "selectInverse" is "Select Inverse"
    private static String getDefaultName(String key) {
        // Strips a leading "action." and a trailing ".label", then splits camel case, so
        // "action.selectInverse.label" becomes "Select Inverse". A key that strips to empty fails
        // at charAt.
        String name = key.replaceFirst("^action\\.", "").replaceFirst("\\.label$", "").replaceAll("([a-z])([A-Z])", "$1 $2");
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    private void setPane(DataViewPane pane) {
        if (target != null) {
            // Detaches from the old target so that changes in a pane that no longer has focus
            // don't update this action.
            target.removePropertyChangeListener(targetListener);
        }
        this.pane = pane;
        target = pane == null ? null : pane.getActionMap().get(key);
        if (target != null) {
            target.addPropertyChangeListener(targetListener);
        }
        update();
    }

    private void update() {
        if (target != null) {
            for (String property : new String[] {Action.NAME, Action.ACCELERATOR_KEY, Action.SMALL_ICON}) {
                // Null values are skipped, so a missing icon or accelerator keeps whatever was
                // shown before.
                if (target.getValue(property) != null) {
                    putValue(property, target.getValue(property));
                }
            }
        }
        setEnabled(target != null && target.isEnabled());
    }

    public void actionPerformed(ActionEvent e) {
        if (target != null && target.isEnabled()) {
            // Re-issued with the pane as the source, so the target sees the pane rather than the
            // menu item or button.
            target.actionPerformed(new ActionEvent(pane, e.getID(), e.getActionCommand(), e.getWhen(), e.getModifiers()));
        }
    }
}

/*
 * Asks the user whether to download the newer version. On yes, it forwards the same event to the
 * update action, so the download address in the event's command reaches that action unchanged.
 */
package com.daltevex.util.update;

import com.daltevex.application.ApplicationModel;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * Tells that a new version is available and performs the update on request.
 */
public class NewUpdateAction extends AbstractAction {
    private final Component parent;
    private final ApplicationModel application;
    private final UpdateAction updateAction;

    public NewUpdateAction(Component parent, ApplicationModel application, UpdateAction updateAction) {
        super("New Update");
        this.parent = parent;
        this.application = application;
        this.updateAction = updateAction;
    }

    public void actionPerformed(ActionEvent e) {
        // Any answer other than yes, including closing the dialog, ends here without updating.
        if (JOptionPane.showConfirmDialog(parent, "A new version of " + application.getName() + " is available. Download it now?",
                "Check for Update", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            updateAction.actionPerformed(e);
        }
    }
}

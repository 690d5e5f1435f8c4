/*
 * Builds a new about dialog each time the action fires, owned by the window that contains the
 * given root pane. Because the dialog is modal, setVisible blocks until the panel's listener
 * disposes it.
 */
package com.daltevex.util.swing.action;

import com.daltevex.application.ApplicationModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.util.swing.window.AboutPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * Shows the about panel in a modal undecorated dialog; a click closes it.
 */
public class AboutAction extends AbstractAction {
    private final ResourcesModel resources;
    private final String imageName;
    private final ApplicationModel applicationModel;
    private final JRootPane parent;

    public AboutAction(ResourcesModel resources, String imageName, ApplicationModel applicationModel, JRootPane parent) {
        // The label comes from action.about.label when that property is available, otherwise
        // About. It is read once, unlike the renaming done by AbstractMAction.
        super(resources.getPropertiesModel().isAvailable("action.about.label") ? (String) resources.getPropertiesModel().getValue("action.about.label") : "About");
        this.resources = resources;
        this.imageName = imageName;
        this.applicationModel = applicationModel;
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent e) {
        // getWindowAncestor gives null when the root pane is not inside a window, and the dialog
        // then has no owner.
        final JDialog dialog = new JDialog(SwingUtilities.getWindowAncestor(parent));
        dialog.setModal(true);
        dialog.setUndecorated(true);
        AboutPanel panel = new AboutPanel(resources, imageName, applicationModel);
        panel.setActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
            }
        });
        dialog.add(panel);
        // pack sizes the undecorated dialog to fit the panel before it is centred over the parent.
        dialog.pack();
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
    }
}

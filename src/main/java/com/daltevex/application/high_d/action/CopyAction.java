/*
 * Copies a snapshot of a Swing component to the system clipboard as an image. One constructor
 * binds the component directly; the other reads the menu label from a properties model, re-reads
 * it on every change event and sets a copy accelerator, leaving the component null until
 * setComponent supplies one.
 */
package com.daltevex.application.high_d.action;

import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Action for copy contents of a component to clipboard
 */
public class CopyAction extends AbstractAction {

    /**
     * Component to capture; while null, actionPerformed does nothing.
     */
    private Component component;

    public CopyAction(String name, Component component) {
        super(name);
        this.component = component;
    }

    public CopyAction(final PropertiesModel propertiesModel) {
        // Sets the label before registering the listener, so the action has a name even if no
        // change event ever arrives.
        updateName(propertiesModel);
        if (propertiesModel != null) {
            propertiesModel.addPropertiesListener(new PropertiesListener() {
                public void propertiesChanged(PropertiesEvent event) {
                    updateName(propertiesModel);
                }
            });
        }
        // The platform menu shortcut mask gives Ctrl+C on most systems and Command+C on macOS.
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
    }

    public void actionPerformed(ActionEvent e) {
        if (component != null) {
            Dimension d = component.getSize();
            // The image takes the component's current size; ARGB keeps unpainted areas
            // transparent.
            final BufferedImage image = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_ARGB);
            component.paint(image.createGraphics());
            final ImageTransferable transferable = new ImageTransferable(image);
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            // No clipboard owner is passed, so nothing is told when another copy replaces this
            // image.
            clipboard.setContents(transferable, null);
        }
    }

    public void setComponent(Component component) {
        this.component = component;
        // Keeps the enabled state in step with whether there is anything to copy.
        setEnabled(component != null);
    }

    private void updateName(PropertiesModel propertiesModel) {
        // Fallback label, used when there is no properties model or it lacks the key.
        String name = "Copy";
        if (propertiesModel != null && propertiesModel.isAvailable("action.copy.label")) {
            name = (String) propertiesModel.getValue("action.copy.label");
        }
        putValue(Action.NAME, name);
    }
}

/*
 * Action labelled from action.exit.label, or Exit, that ends the JVM at once with status 0.
 */
package com.daltevex.util.swing.action;

import com.daltevex.resources.properties.PropertiesModel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ExitAction extends AbstractAction {

    public ExitAction(PropertiesModel properties) {
        super(properties != null && properties.isAvailable("action.exit.label") ? (String) properties.getValue("action.exit.label") : "Exit");
    }

    public void actionPerformed(ActionEvent e) {
        System.exit(0);
    }
}

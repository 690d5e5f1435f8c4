package com.daltevex.util.swing.action;

import com.daltevex.resources.properties.PropertiesModel;

import java.awt.event.ActionEvent;

/**
 * Action doing nothing, used to name menus from a property.
 */
public class NoAction extends AbstractMAction {

    public NoAction(String nameKey, PropertiesModel properties) {
        super(nameKey, nameKey, false, properties);
    }

    public void actionPerformed(ActionEvent e) {
    }
}

package com.daltevex.util.swing.plaf.action;

import javax.swing.UIManager;

/**
 * Installs the look and feel of the given name (or class name); an unknown name gives the system look and feel.
 */
public class NamedLookAndFeelAction extends LookAndFeelAction {

    public NamedLookAndFeelAction(String name) {
        super(name, getClassName(name));
    }

    private static String getClassName(String name) {
        for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
            if (info.getName().equalsIgnoreCase(name) || info.getClassName().equals(name)) {
                return info.getClassName();
            }
        }
        return UIManager.getSystemLookAndFeelClassName();
    }
}

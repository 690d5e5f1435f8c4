/*
 * Tells the user in an information dialog over the parent component that no newer version is
 * available; CheckForUpdateAction runs it when a check that is not silent finds nothing newer.
 */
package com.daltevex.util.update;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import java.awt.Component;
import java.awt.event.ActionEvent;

public class NoUpdateAction extends AbstractAction {
    private final Component parent;

    public NoUpdateAction(Component parent) {
        super("No Update");
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent e) {
        JOptionPane.showMessageDialog(parent, "No newer version is available.", "Check for Update", JOptionPane.INFORMATION_MESSAGE);
    }
}

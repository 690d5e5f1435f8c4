/*
 * Builds one radio item per given look-and-feel action, all in one button group so that at most
 * one shows as chosen. The item whose class name matches the installed look and feel starts
 * selected. Choosing an item installs its look and feel and then refreshes the component tree of
 * each given window.
 */
package com.daltevex.util.swing.plaf;

import com.daltevex.util.swing.plaf.action.LookAndFeelAction;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Menu of look and feels; choosing one installs it and updates every window.
 */
public class LookandFeelMenu extends JMenu {

    public LookandFeelMenu(final Iterable<Component> windows, LookAndFeelAction[] actions) {
        super("Look and Feel");
        ButtonGroup group = new ButtonGroup();
        String current = UIManager.getLookAndFeel().getClass().getName();
        for (final LookAndFeelAction action : actions) {
            JRadioButtonMenuItem item = new JRadioButtonMenuItem((String) action.getValue(Action.NAME));
            // Class names are compared, so if no action names the installed class, no item starts
            // selected.
            item.setSelected(action.getClassName().equals(current));
            item.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    action.actionPerformed(e);
                    // The windows are read each time an item is chosen, not when the menu is
                    // built. The update runs after the action because updateComponentTreeUI
                    // applies whatever look and feel UIManager holds at that moment.
                    for (Component window : windows) {
                        SwingUtilities.updateComponentTreeUI(window);
                    }
                }
            });
            group.add(item);
            add(item);
        }
    }
}

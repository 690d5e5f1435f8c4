/*
 * Builds a Swing menu bar. Each addMenu call appends a new JMenu after the earlier ones and
 * returns a fresh wrapper, so adding the same label twice gives two menus.
 */
package com.daltevex.application.menu.swing;

import com.daltevex.application.menu.CPMenu;
import com.daltevex.application.menu.CPMenuBar;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

public class SwingCPMenuBar implements CPMenuBar<JComponent> {
    private final JMenuBar menuBar = new JMenuBar();

    public CPMenu<JComponent> addMenu(String label) {
        JMenu menu = new JMenu(label);
        menuBar.add(menu);
        return new SwingCPMenu(menu);
    }

    public JMenuBar getMenuBar() {
        return menuBar;
    }
}

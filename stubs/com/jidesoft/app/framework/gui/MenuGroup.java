// Stand-in for the commercial JIDE Desktop Application Framework, written from High-D's calls.
package com.jidesoft.app.framework.gui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class MenuGroup {
    private static final Object SEPARATOR = new Object();
    private final List<Object> items = new ArrayList<Object>();

    public int getActionIndex(Action action) {
        return action == null ? -1 : items.indexOf(action);
    }

    public void addMenuItem(Action action) {
        if (action != null) {
            items.add(action);
        }
    }

    public void insertMenuItem(Action action, int index) {
        if (action != null) {
            items.add(index, action);
        }
    }

    public void insertMenuItem(JMenuItem item, int index) {
        items.add(index, item);
    }

    public void insertSeparator(int index) {
        items.add(index, SEPARATOR);
    }

    void addTo(JMenu menu) {
        if (items.isEmpty()) {
            return;
        }
        if (menu.getMenuComponentCount() > 0) {
            menu.addSeparator();
        }
        for (Object item : items) {
            if (item == SEPARATOR) {
                menu.addSeparator();
            } else if (item instanceof Action) {
                menu.add((Action) item);
            } else {
                menu.add((JMenuItem) item);
            }
        }
    }
}

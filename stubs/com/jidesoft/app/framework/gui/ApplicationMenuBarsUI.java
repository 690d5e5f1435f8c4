// Stand-in for the commercial JIDE Desktop Application Framework, written from High-D's calls.
package com.jidesoft.app.framework.gui;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

public class ApplicationMenuBarsUI {
    private static final String GROUPS = "menuGroups";
    private final GUIApplication application;

    ApplicationMenuBarsUI(GUIApplication application) {
        this.application = application;
    }

    public GUIApplication getApplication() {
        return application;
    }

    @SuppressWarnings("unchecked")
    public MenuGroup getMenuGroup(String groupId, JMenu menu) {
        Map<String, MenuGroup> groups = (Map<String, MenuGroup>) menu.getClientProperty(GROUPS);
        MenuGroup group = groups.get(groupId);
        if (group == null) {
            group = new MenuGroup();
            groups.put(groupId, group);
        }
        return group;
    }

    JMenuBar createMenuBar(List<MenuBarCustomizer> customizers) {
        JMenu fileMenu = createStandardMenu("File", 'F', "fileMenu", new String[][] {{"new", "new"}, {"open", "open"},
                {"save", "close", "save", "saveAs"}, {"print", "print"}, {"user"}, {"exit", "exit"}});
        JMenu editMenu = createStandardMenu("Edit", 'E', "editMenu", new String[][] {
                {"edit", "cut", "copy", "paste", "delete", "selectAll"}, {"editspecial"}});
        JMenu helpMenu = createStandardMenu("Help", 'H', "helpMenu", new String[][] {{"help", "help"}, {"user"}, {"about", "about"}});
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(fileMenu);
        menuBar.add(editMenu);
        for (MenuBarCustomizer customizer : customizers) {
            customizer.customizeStandardMenu("fileMenu", fileMenu, this);
            customizer.customizeStandardMenu("editMenu", editMenu, this);
            customizer.customizeStandardMenu("helpMenu", helpMenu, this);
            for (JMenu menu : customizer.createApplicationMenus(this)) {
                menuBar.add(menu);
            }
        }
        menuBar.add(helpMenu);
        for (JMenu menu : new JMenu[] {fileMenu, editMenu, helpMenu}) {
            for (Object group : ((Map<?, ?>) menu.getClientProperty(GROUPS)).values()) {
                ((MenuGroup) group).addTo(menu);
            }
        }
        return menuBar;
    }

    private JMenu createStandardMenu(String label, char mnemonic, String menuId, String[][] groups) {
        JMenu menu = new JMenu(label);
        menu.setMnemonic(mnemonic);
        menu.putClientProperty(GROUPS, new LinkedHashMap<String, MenuGroup>());
        for (String[] keys : groups) {
            MenuGroup group = getMenuGroup(menuId + "." + keys[0], menu);
            for (int i = 1; i < keys.length; i++) {
                group.addMenuItem(application.getActionMap().get(keys[i]));
            }
        }
        return menu;
    }
}

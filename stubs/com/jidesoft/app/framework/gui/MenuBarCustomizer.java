// Stand-in for the commercial JIDE Desktop Application Framework, written from High-D's calls.
package com.jidesoft.app.framework.gui;

import javax.swing.JMenu;

public interface MenuBarCustomizer {
    void customizeStandardMenu(String menuId, JMenu menu, ApplicationMenuBarsUI ui);

    JMenu[] createApplicationMenus(ApplicationMenuBarsUI ui);
}

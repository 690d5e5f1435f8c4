// Stand-in for the commercial JIDE Desktop Application Framework, written from High-D's calls.
package com.jidesoft.app.framework.gui;

public abstract class ApplicationUIManager {
    private final ApplicationDialogsUI dialogsUI = new ApplicationDialogsUI();
    private final ApplicationWindowsUI windowsUI;
    private final ApplicationMenuBarsUI menuBarsUI;
    private final ApplicationToolBarsUI toolBarsUI = new ApplicationToolBarsUI();

    protected ApplicationUIManager(GUIApplication application) {
        windowsUI = new ApplicationWindowsUI(application);
        menuBarsUI = new ApplicationMenuBarsUI(application);
    }

    public ApplicationDialogsUI getDialogsUI() {
        return dialogsUI;
    }

    public ApplicationWindowsUI getWindowsUI() {
        return windowsUI;
    }

    public ApplicationMenuBarsUI getMenuBarsUI() {
        return menuBarsUI;
    }

    public ApplicationToolBarsUI getToolBarsUI() {
        return toolBarsUI;
    }
}

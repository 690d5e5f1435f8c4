// Stand-in for the commercial JIDE Desktop Application Framework, written from High-D's calls.
package com.jidesoft.app.framework.gui.plaf.windowsxp;

import com.jidesoft.app.framework.gui.ApplicationUIManager;
import com.jidesoft.app.framework.gui.GUIApplication;

public class WindowsXPApplicationUIManager extends ApplicationUIManager {
    public WindowsXPApplicationUIManager(GUIApplication application) {
        super(application);
    }
}

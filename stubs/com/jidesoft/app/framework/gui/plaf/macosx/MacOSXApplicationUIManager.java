// Stand-in for the commercial JIDE Desktop Application Framework, written from High-D's calls.
package com.jidesoft.app.framework.gui.plaf.macosx;

import com.jidesoft.app.framework.gui.ApplicationUIManager;
import com.jidesoft.app.framework.gui.GUIApplication;

public class MacOSXApplicationUIManager extends ApplicationUIManager {
    public MacOSXApplicationUIManager(GUIApplication application) {
        super(application);
    }
}

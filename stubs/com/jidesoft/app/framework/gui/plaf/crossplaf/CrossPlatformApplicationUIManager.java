// Stand-in for the commercial JIDE Desktop Application Framework, written from High-D's calls.
package com.jidesoft.app.framework.gui.plaf.crossplaf;

import com.jidesoft.app.framework.gui.ApplicationUIManager;
import com.jidesoft.app.framework.gui.GUIApplication;

public class CrossPlatformApplicationUIManager extends ApplicationUIManager {
    public CrossPlatformApplicationUIManager(GUIApplication application) {
        super(application);
    }
}

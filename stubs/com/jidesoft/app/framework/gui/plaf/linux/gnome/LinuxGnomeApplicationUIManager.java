// Stand-in for the commercial JIDE Desktop Application Framework, written from High-D's calls.
package com.jidesoft.app.framework.gui.plaf.linux.gnome;

import com.jidesoft.app.framework.gui.ApplicationUIManager;
import com.jidesoft.app.framework.gui.GUIApplication;

public class LinuxGnomeApplicationUIManager extends ApplicationUIManager {
    public LinuxGnomeApplicationUIManager(GUIApplication application) {
        super(application);
    }
}

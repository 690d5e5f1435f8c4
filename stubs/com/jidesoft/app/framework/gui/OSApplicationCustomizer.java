// Stand-in for the commercial JIDE Desktop Application Framework, written from High-D's calls.
package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.gui.plaf.crossplaf.CrossPlatformApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.linux.gnome.LinuxGnomeApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.macosx.MacOSXApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.windowsxp.WindowsXPApplicationUIManager;

public class OSApplicationCustomizer {
    public void customize(GUIApplication application) {
        ApplicationUIManager manager = application.getApplicationUIManager();
        if (manager instanceof MacOSXApplicationUIManager) {
            customizeApplication((MacOSXApplicationUIManager) manager);
        } else if (manager instanceof WindowsXPApplicationUIManager) {
            customizeApplication((WindowsXPApplicationUIManager) manager);
        } else if (manager instanceof LinuxGnomeApplicationUIManager) {
            customizeApplication((LinuxGnomeApplicationUIManager) manager);
        } else if (manager instanceof CrossPlatformApplicationUIManager) {
            customizeApplication((CrossPlatformApplicationUIManager) manager);
        }
    }

    public void customizeApplication(CrossPlatformApplicationUIManager manager) {
    }

    public void customizeApplication(LinuxGnomeApplicationUIManager manager) {
    }

    public void customizeApplication(MacOSXApplicationUIManager manager) {
    }

    public void customizeApplication(WindowsXPApplicationUIManager manager) {
    }
}

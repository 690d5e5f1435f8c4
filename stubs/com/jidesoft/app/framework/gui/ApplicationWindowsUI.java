// Stand-in for the commercial JIDE Desktop Application Framework, written from High-D's calls.
package com.jidesoft.app.framework.gui;

import java.awt.Container;

public class ApplicationWindowsUI {
    private final GUIApplication application;
    private DefaultWindowTitleFormatter windowTitleFormatter = new DefaultWindowTitleFormatter();

    ApplicationWindowsUI(GUIApplication application) {
        this.application = application;
    }

    public Container[] getWindows() {
        return application.getFrames();
    }

    public DefaultWindowTitleFormatter getWindowTitleFormatter() {
        return windowTitleFormatter;
    }

    public void setWindowTitleFormatter(DefaultWindowTitleFormatter windowTitleFormatter) {
        this.windowTitleFormatter = windowTitleFormatter;
    }
}

// Stand-in for the commercial JIDE Desktop Application Framework, written from High-D's calls.
package com.jidesoft.app.framework.gui;

import java.awt.Container;

public interface ToolBarCustomizer {
    String[] getToolbarNames();

    void createApplicationToolBar(String name, Container toolBar, ApplicationToolBarsUI ui);

    void customizeStandardToolBar(String name, Container toolBar, ApplicationToolBarsUI ui);
}

// Stand-in for the commercial JIDE Desktop Application Framework, written from High-D's calls.
package com.jidesoft.app.framework.gui;

// No tool bars are built: High-D turns them off and registers no ToolBarCustomizer.
public class ApplicationToolBarsUI {
    public void setUsesToolBars(boolean usesToolBars) {
    }
}

// Stand-in for the commercial JIDE Desktop Application Framework, written from High-D's calls.
package com.jidesoft.app.framework.gui.filebased;

public class FileHandlingFeature {
    private boolean allowFormatChanges;

    public boolean isAllowFormatChanges() {
        return allowFormatChanges;
    }

    public void setAllowFormatChanges(boolean allowFormatChanges) {
        this.allowFormatChanges = allowFormatChanges;
    }
}

// Stand-in for the commercial JIDE Desktop Application Framework, written from High-D's calls.
package com.jidesoft.app.framework.gui;

import java.awt.Window;
import java.util.EventObject;

public class DialogEvent extends EventObject {
    public DialogEvent(Window dialog) {
        super(dialog);
    }

    public Window getDialog() {
        return (Window) getSource();
    }
}

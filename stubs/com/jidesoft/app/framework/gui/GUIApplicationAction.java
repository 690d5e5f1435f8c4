// Stand-in for the commercial JIDE Desktop Application Framework, written from High-D's calls.
package com.jidesoft.app.framework.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

public abstract class GUIApplicationAction extends AbstractAction {
    private GUIApplication application;

    public GUIApplicationAction(String name) {
        super(name);
    }

    public void install(GUIApplication application) {
        this.application = application;
    }

    public GUIApplication getApplication() {
        return application;
    }

    public abstract void actionPerformedDetached(ActionEvent e);

    public final void actionPerformed(final ActionEvent e) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                actionPerformedDetached(e);
            }
        });
    }
}

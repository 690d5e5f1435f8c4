// Stand-in for the commercial JIDE Desktop Application Framework, written from High-D's calls.
package com.jidesoft.app.framework;

public class ApplicationLifecycleAdapter {
    public void applicationOpening(ApplicationLifecycleEvent e) {
    }

    public void applicationOpened(ApplicationLifecycleEvent e) {
    }

    public void applicationClosing(ApplicationLifecycleEvent e) throws ApplicationVetoException {
    }

    public void applicationClosed(ApplicationLifecycleEvent e) {
    }
}

// Stand-in for the commercial JIDE Desktop Application Framework, written from High-D's calls.
package com.jidesoft.app.framework.gui;

public class ApplicationDialogsUI {
    private final FileDialogRequestHandler fileDialogRequestHandler = new FileDialogRequestHandler();
    private final StandardDialogRequest aboutDialog = new StandardDialogRequest();

    public Object getDialogHandler(Class<?> requestClass) {
        return requestClass == FileDialogRequest.class ? fileDialogRequestHandler : null;
    }

    public Object getQueuedDialogRequest(String name) {
        return "aboutDialog".equals(name) ? aboutDialog : null;
    }
}

/*
 * Lets the desktop hand files to the application: when the platform supports open-file requests,
 * each request opens its files on a fresh background thread.
 */
package com.daltevex.application.high_d;

import com.jidesoft.app.framework.DataModelException;
import com.daltevex.util.logging.Logging;

import java.awt.Desktop;
import java.awt.desktop.OpenFilesEvent;
import java.awt.desktop.OpenFilesHandler;
import java.io.File;

class LauncherHelper {
    static void install(final High_DGUIApplication application) {
        if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.APP_OPEN_FILE)) {
            return;
        }
        Desktop.getDesktop().setOpenFileHandler(new OpenFilesHandler() {
            public void openFiles(final OpenFilesEvent event) {
                // not on the event thread: run() and open() share the application's lock
                new Thread(new Runnable() {
                    public void run() {
                        // Files open one after another; a DataModelException is logged and the
                        // loop goes on with the next file. Each event gets its own thread, so two
                        // events may run at the same time.
                        for (File file : event.getFiles()) {
                            try {
                                application.open(file.getPath());
                            } catch (DataModelException e) {
                                Logging.getInstance().process(e);
                            }
                        }
                    }
                }).start();
            }
        });
    }
}

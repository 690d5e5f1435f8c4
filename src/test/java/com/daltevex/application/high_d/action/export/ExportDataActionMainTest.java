/*
 * Runs the export action's main on its own thread, waits for the export dialog, checks that its
 * format box offers 7 entries, presses Cancel, and expects main to exit with status 0. A temporary
 * security manager turns System.exit into an exception that records the status, so the test JVM
 * keeps running. The previous manager is put back in finally.
 */
package com.daltevex.application.high_d.action.export;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.application.high_d.HighDTestSupport;
import com.daltevex.util.swing.export.ExportDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.security.Permission;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

class ExportDataActionMainTest {
    @Test
    @SuppressWarnings("removal")
    void mainShowsTheExportDialogWithTheDataFormatsAndExitsOnCancel() throws Exception {
        // Holds the exit status; -1 means exit was never called.
        final int[] status = {-1};
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allows every other permission, including putting the previous manager back.
            public void checkPermission(Permission permission) {
            }

            public void checkExit(int code) {
                status[0] = code;
                // Throwing here stops the exit and unwinds main's thread, where the exception is
                // caught.
                throw new SecurityException("exit");
            }
        });
        try {
            Thread main = new Thread(new Runnable() {
                public void run() {
                    try {
                        ExportDataAction.main(new String[0]);
                    } catch (SecurityException e) {
                    }
                }
            });
            main.start();
            ExportDialog dialog = null;
            // Waits up to about ten seconds for a showing ExportDialog.
            for (int i = 0; i < 100 && dialog == null; i++, Thread.sleep(100)) {
                for (Window window : Window.getWindows()) {
                    if (window.isShowing() && window instanceof ExportDialog) {
                        dialog = (ExportDialog) window;
                    }
                }
            }
            assertEquals(7, HighDTestSupport.find(dialog.getContentPane(), JComboBox.class).getItemCount());
            final AbstractButton cancel = findButton(dialog, "Cancel");
            HighDTestSupport.onEdt(new Runnable() {
                public void run() {
                    cancel.doClick();
                }
            });
            // A bounded wait so a main that never exits cannot hang the test; the status check
            // then fails instead.
            main.join(10000);
            assertEquals(0, status[0]);
        } finally {
            System.setSecurityManager(previous);
        }
    }

    /**
     * Depth-first search for the first button whose text is exactly this string.
     */
    private static AbstractButton findButton(Container container, String text) {
        for (Component component : container.getComponents()) {
            if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText())) {
                return (AbstractButton) component;
            }
            if (component instanceof Container) {
                AbstractButton found = findButton((Container) component, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Starts the application on a data file in a given folder and waits until it is ready. Tests also
 * use it to run code on the event thread, to find components in showing dialogs and to dispose
 * every window afterwards. Searches go depth first through content panes, so the first match in
 * tree order wins.
 */
package com.daltevex.application.high_d;

import com.daltevex.application.high_d.view.High_DDataView;

import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Starts High-D as its main method does, on a small data file, for the tests that use it as a user does (under Xvfb).
 */
public class HighDTestSupport {
    /**
     * A header and four rows, A to D, with one text column, one category column and two numeric
     * ones; tests count on these four rows.
     */
    public static final String CARS = "Name,Origin,Weight,Height\nA,USA,1.5,10\nB,Japan,2.5,20\nC,USA,3.5,15\nD,Europe,0.5,12\n";

    public static High_DGUIApplication start(Path dir, String fileName, String content) throws Exception {
        Path file = dir.resolve(fileName);
        Files.writeString(file, content);
        // Opening through High_D starts the whole application with the file; waitUntilReady blocks
        // until it is usable.
        High_DGUIApplication application = new High_D(null, file.toString()).getGuiApplication();
        application.waitUntilReady();
        return application;
    }

    public static High_DGUIApplication start(Path dir) throws Exception {
        return start(dir, "cars.csv", CARS);
    }

    public static High_DDataView view(High_DGUIApplication application) {
        return (High_DDataView) application.getFocusedView();
    }

    public static void onEdt(Runnable runnable) throws Exception {
        // invokeAndWait blocks until the task has run, and so until every task queued before it
        // has run too.
        SwingUtilities.invokeAndWait(runnable);
    }

    /** Waits up to 10 s for a showing dialog whose content holds a component of the given class. */
    public static <T> T findInDialog(Class<T> type) throws Exception {
        for (int i = 0; i < 100; i++, Thread.sleep(100)) {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof JDialog) {
                    T found = find(((JDialog) window).getContentPane(), type);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        // Returns null after about 10 seconds rather than failing.
        return null;
    }

    public static <T> T find(Container container, Class<T> type) {
        // The container itself is checked before its children, so the first match in depth-first
        // order is returned.
        if (type.isInstance(container)) {
            return type.cast(container);
        }
        for (int i = 0; i < container.getComponentCount(); i++) {
            if (container.getComponent(i) instanceof Container) {
                T found = find((Container) container.getComponent(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void closeWindows() {
        for (Window window : Window.getWindows()) {
            // Every window of this JVM is disposed, hidden ones included, so the next test starts
            // without left-over frames or dialogs.
            window.dispose();
        }
    }
}

/*
 * Exercises the application's start-up jobs through real Swing windows: the command line, the
 * look-and-feel menu whose choice is kept in user preferences, the registration prompt, the update
 * check against a local HTTP server, the about box and help action, and the status bar. Tests
 * answer modal prompts from the test thread. perform queues an application action on the event
 * thread and returns at once. answer then polls the showing dialogs for an option pane by message
 * prefix and sets its value on the event thread. Expert mode and the look and feel are global, so
 * each test puts them back afterwards.
 */
package com.daltevex.application.high_d;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.application.high_d.model.High_DModel;
import com.daltevex.application.high_d.view.High_DDataView;
import com.daltevex.docking.swing.SwingDockingPanel;
import com.daltevex.util.swing.window.AboutPanel;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Start, command line, help menu, status bar. */
class StartJobsTest {
    /**
     * A fresh folder per test, used for input files and handed to the support class as the start
     * folder.
     */
    @TempDir
    Path dir;

    /**
     * Read when the test instance is built, before a test switches to Nimbus or Metal, so the
     * cleanup can restore it for later tests.
     */
    private final LookAndFeel lookAndFeel = UIManager.getLookAndFeel();

    @AfterEach
    void closeWindows() throws Exception {
        HighDTestSupport.closeWindows();
        // The -e option sets this static flag, which would otherwise stay on for the next test.
        High_D.expertMode = false;
        UIManager.setLookAndFeel(lookAndFeel);
    }

    /** A showing option pane whose message (or its first label) starts with the text. */
    private static JOptionPane pane(String text) throws Exception {
        // Polls up to 100 times with 100 ms between full scans, so a prompt has about ten seconds
        // to appear; the sleep sits in the loop update and is skipped when a match returns.
        for (int i = 0; i < 100; i++, Thread.sleep(100)) {
            for (Window window : Window.getWindows()) {
                // Only showing JDialogs are searched for an option pane.
                JOptionPane pane = window.isShowing() && window instanceof JDialog ? HighDTestSupport.find(((JDialog) window).getContentPane(), JOptionPane.class) : null;
                // A message that is itself a component, such as the registration form, is matched
                // by the text of a label inside it; a plain message is matched by its toString.
                Object message = pane == null ? "" : pane.getMessage() instanceof Container ? HighDTestSupport.find((Container) pane.getMessage(), JLabel.class).getText() : pane.getMessage();
                if (message.toString().startsWith(text)) {
                    return pane;
                }
            }
        }
        // After the ten-second poll the test fails, naming the prefix it waited for.
        throw new AssertionError(text);
    }

    /**
     * Setting the pane's value closes its dialog and hands that value to the code that opened it,
     * as if the user had pressed the button; it runs on the event thread, which owns Swing
     * components.
     */
    private static void answer(String text, final Object value) throws Exception {
        final JOptionPane pane = pane(text);
        HighDTestSupport.onEdt(new Runnable() {
            public void run() {
                pane.setValue(value);
            }
        });
    }

    /**
     * invokeLater returns at once, so when the action opens a modal dialog the test thread is
     * still free to answer it.
     */
    private static void perform(final High_DGUIApplication application, final String key) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                application.getActionMap().get(key).actionPerformed(new ActionEvent(HighDTestSupport.view(application), 0, key));
            }
        });
    }

    /**
     * Depth-first search that matches a button by its text or by the value of one client property;
     * the status bar's colour buttons are found by passing a Color as the key.
     */
    private static AbstractButton button(Container container, Object key) {
        for (Component c : container.getComponents()) {
            // A JMenu's items live in its popup menu rather than among its children, so menus are
            // searched through getPopupMenu; a JMenu whose own text does not match falls through
            // to that branch.
            AbstractButton found = c instanceof AbstractButton && (key.equals(((AbstractButton) c).getText()) || key.equals(((AbstractButton) c).getClientProperty("Synthetica.background")))
                    ? (AbstractButton) c : c instanceof JMenu ? button(((JMenu) c).getPopupMenu(), key) : c instanceof Container ? button((Container) c, key) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    void commandLineAndTheLookAndFeelMenuWhoseChoiceIsRememberedOnExit() throws Exception {
        // Writes the shared cars fixture so main has a file to open.
        Files.writeString(dir.resolve("cars.csv"), HighDTestSupport.CARS);
        PrintStream out = System.out;
        ByteArrayOutputStream usage = new ByteArrayOutputStream();
        // Captures standard output so the usage text printed for -h can be checked; the finally
        // block restores the real stream even if main throws.
        System.setOut(new PrintStream(usage, true));
        try {
            High_D.main(new String[] {"-h", "-e", "-f", "Nimbus", dir.resolve("cars.csv").toString()});
        } finally {
            System.setOut(out);
        }
        // With -h only the usage is printed and no window is left showing, even though the other
        // options and a file are given.
        assertTrue(usage.toString().contains("-e, --expert"));
        for (Window window : Window.getWindows()) {
            assertFalse(window.isShowing());
        }
        // Without -h the same arguments open the file in a frame and install the look and feel
        // named after -f.
        High_D.main(new String[] {"-e", "-f", "Nimbus", dir.resolve("cars.csv").toString()});
        assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
        JFrame frame = null;
        // Keeps the last showing frame whose title names the opened file.
        for (Window window : Window.getWindows()) {
            frame = window.isShowing() && window instanceof JFrame && ((JFrame) window).getTitle().equals("High-D - cars.csv") ? (JFrame) window : frame;
        }
        // Axes, Configuration, Settings, Variables, Details, Clustering
        assertEquals(6, HighDTestSupport.find(frame, SwingDockingPanel.class).getWestDockingBar().getDockables().size());

        final JMenuBar menuBar = frame.getJMenuBar();
        HighDTestSupport.onEdt(new Runnable() {
            public void run() {
                // Choosing the Metal item in the look-and-feel menu swaps the look and feel at
                // once, which the menu bar's UI delegate class then reflects.
                button(menuBar, "Metal").doClick();
            }
        });
        assertTrue(menuBar.getUI().getClass().getName().contains("Metal"));
        // The stored choice is read first and written back in finally, so the test leaves the
        // user's preference as it found it.
        Preferences preferences = Preferences.userNodeForPackage(High_D.class);
        String saved = preferences.get("lookandfeel", "synthetica-whitevision");
        try {
            High_DGUIApplication application = (High_DGUIApplication) HighDTestSupport.find(frame, High_DDataView.class).getApplication();
            // Marking the model dirty makes exit ask to save. Cancelling stops the exit, yet the
            // assertion expects Metal already stored, so the choice is saved before that prompt.
            application.getFocusedModel().setDirty(true);
            perform(application, "exit");
            answer("Save the changes to cars.csv?", JOptionPane.CANCEL_OPTION);
            assertEquals("Metal", preferences.get("lookandfeel", null));
        } finally {
            preferences.put("lookandfeel", saved);
        }
    }

    @Test
    void registerTellsWhatIsWrongAndIgnoresALicenceFileWithoutAValidKey() throws Exception {
        // A licence file whose key does not check out, placed in the folder the application looks
        // in through user.dir.
        Files.writeString(dir.resolve("High-D.mhds"), "<High-D user=\"Jane\" key=\"wrong\"/>");
        String userDir = System.getProperty("user.dir");
        // user.dir is switched only around the start and restored before any assertion.
        System.setProperty("user.dir", dir.toString());
        try {
            HighDTestSupport.start(dir);
        } finally {
            System.setProperty("user.dir", userDir);
        }
        // The prompt's message is a form; its first text field, the user name, is empty because
        // the bad licence was not taken up.
        JTextField user = HighDTestSupport.find((Container) pane("To evaluate").getMessage(), JTextField.class);
        assertEquals("", user.getText());
        // Pressing Ok with empty fields brings the empty-key message and then the form again.
        answer("To evaluate", "Ok");
        answer("The key is empty", JOptionPane.OK_OPTION);
        user.setText("Jane");
        ((JTextField) user.getParent().getComponent(3)).setText("wrong");
        answer("To evaluate", "Ok");
        answer("The key is invalid", JOptionPane.OK_OPTION);
        // Cancel ends the prompt, and the rejected name must not be stored as the registered user.
        answer("To evaluate", "Cancel");
        assertFalse("Jane".equals(Preferences.userNodeForPackage(High_D.class).get("username", null)));
    }

    @Test
    void checkForUpdateTellsOfANewerVersionAtStartAndOfNoneFromTheMenu() throws Exception {
        // A one-element array so the anonymous handler reads whatever version the test sets later.
        final String[] version = {"9.0"};
        // Port 0 lets the system pick a free port, read back from getAddress when building the
        // update address.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/updates.xml", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // Each request gets a fresh updates document with the current version; its byte
                // length is passed to sendResponseHeaders so the body is sent with a fixed size.
                byte[] xml = ("<updates><entry version=\"" + version[0] + "\" url=\"http://localhost/dl\"/></updates>").getBytes("UTF-8");
                exchange.sendResponseHeaders(200, xml.length);
                exchange.getResponseBody().write(xml);
                exchange.close();
            }
        });
        server.start();
        // The previous setting is kept, empty when unset, and restored in finally along with
        // stopping the server.
        String setting = System.getProperty("daltevex.update.url", "");
        System.setProperty("daltevex.update.url", "http://localhost:" + server.getAddress().getPort() + "/updates.xml");
        try {
            High_DGUIApplication application = HighDTestSupport.start(dir);
            // Version 9.0 counts as newer at start-up, so a prompt offers it; No declines.
            answer("A new version of High-D is available", JOptionPane.NO_OPTION);
            version[0] = "1.0";
            // With 1.0 served, the menu's check finds nothing newer and says so.
            perform(application, "update");
            answer("No newer version is available.", JOptionPane.OK_OPTION);
        } finally {
            System.setProperty("daltevex.update.url", setting);
            server.stop(0);
        }
    }

    @Test
    void aboutBoxClosesOnAClickAndHelpHandsItsAddressToTheBrowser() throws Exception {
        High_DGUIApplication application = HighDTestSupport.start(dir);
        perform(application, "about");
        final AboutPanel about = HighDTestSupport.findInDialog(AboutPanel.class);
        HighDTestSupport.onEdt(new Runnable() {
            public void run() {
                // A synthetic click at (5, 5) on the about panel is enough to close its dialog.
                about.dispatchEvent(new MouseEvent(about, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
            }
        });
        assertFalse(about.isShowing());

        // Skips the rest where a browser can be launched, so only the fallback message is checked
        // and no browser opens.
        Assumptions.assumeFalse(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE));
        perform(application, "help");
        answer("No web browser to open http://www.product.example/documentation/", JOptionPane.OK_OPTION);
    }

    @Test
    void statusBarPaintsTheVisibleRowsCountsThemAndResetsTheFilters() throws Exception {
        final High_DGUIApplication application = HighDTestSupport.start(dir);
        // The status bar is found inside the application's view; the model supplies the four
        // fixture rows.
        final High_DStatusBar<?, ?> statusBar = HighDTestSupport.find(HighDTestSupport.view(application), High_DStatusBar.class);
        final High_DModel model = HighDTestSupport.view(application).getModel();
        final List<?> rows = model.getDataFrame().rows();
        HighDTestSupport.onEdt(new Runnable() {
            public void run() {
                // Selects the first two rows; filterSelected then hides them and selectNone clears
                // the selection. Both actions are queued with invokeLater, so they run after this
                // task and in this order.
                model.getSelection().setSelectedElements(rows.subList(0, 2));
                perform(application, "filterSelected");
                perform(application, "selectNone");
            }
        });
        HighDTestSupport.onEdt(new Runnable() {
            public void run() {
                // The colour button, found by its colour, paints the visible rows: row 1 was
                // filtered and stays uncoloured, row 2 gets that blue.
                button(statusBar, new Color(0, 30, 255)).doClick();
            }
        });
        assertEquals("Of 4 items, 2 are visible, and 0 is selected", statusBar.getPathPanel().getText());
        assertNull(model.getColoring().getColor(rows.get(1)));
        assertEquals(new Color(0, 30, 255), model.getColoring().getColor(rows.get(2)).getNativeColor());
        // The bar must stay one row high, under 40 pixels.
        assertTrue(statusBar.getHeight() < 40, "one row high: " + statusBar.getHeight());

        HighDTestSupport.onEdt(new Runnable() {
            public void run() {
                // Reset Filters shows every row again, which the path text reports.
                button(statusBar, "Reset Filters").doClick();
            }
        });
        assertEquals("Of 4 items, all are visible, and 0 is selected", statusBar.getPathPanel().getText());
    }
}

/*
 * Drives the File menu commands and the URL, database, directory and online-data actions against a
 * running application, and checks the document each one opens. Each test starts the application on
 * cars.csv in its own temporary folder. Menu clicks are posted to the event thread without
 * waiting, because a click may open a modal dialog; the test thread then answers that dialog
 * through fill, choose or the option pane. The opened document is found by polling the focused
 * model's name. Network loads go through a local HTTP server whose handler blocks on the released
 * latch, so a test can prove the event thread stays responsive while a load is waiting.
 */
package com.daltevex.application.high_d;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.application.high_d.action.URLOpenAction;
import com.daltevex.application.high_d.action.YahooFinanceAction;
import com.daltevex.application.high_d.action.YahooIndustryBrowserAction;
import com.daltevex.application.high_d.model.High_DModel;
import com.daltevex.high_d.axis.Alignment;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.parallelcoordinates.geometry.Geometry;
import com.daltevex.stubs.yahoo.YahooStandIn;
import com.jidesoft.app.framework.BasicDataModel;
import com.jidesoft.app.framework.DataModel;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import nu.xom.Element;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** File menu commands that open, close and derive documents, and the Yahoo actions. */
class FileJobsTest {
    @TempDir
    Path dir;
    /**
     * Set only by tests that serve over HTTP, so the cleanup stops it only when it exists.
     */
    private HttpServer server;
    private High_DGUIApplication application;
    /**
     * Counted down by the first request the server receives; later requests find it already at
     * zero.
     */
    private final CountDownLatch asked = new CountDownLatch(1);
    /**
     * Tests that must hold the answer replace this with a latch of count 1; the initial count of 0
     * lets the handler answer at once. Volatile because the server's handler thread reads the
     * field that the test thread writes.
     */
    private volatile CountDownLatch released = new CountDownLatch(0);

    @BeforeEach
    void start() throws Exception {
        // Each test gets its own running application on the four-row cars file in its own folder.
        application = HighDTestSupport.start(dir);
    }

    @AfterEach
    void closeWindows() {
        if (server != null) {
            server.stop(0);
        }
        HighDTestSupport.closeWindows();
    }

    private String serve() throws IOException {
        // Port 0 lets the system pick a free port; the real port is read back from getAddress for
        // the returned base URL.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                asked.countDown();
                try {
                    // Waits at most 10 seconds, then answers even if the latch is still closed,
                    // since await only reports the timeout.
                    released.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                // The request path minus its leading slash names a file in the test folder, so
                // /Cars.mhd reads dir/Cars.mhd.
                byte[] bytes = Files.readAllBytes(dir.resolve(exchange.getRequestURI().getPath().substring(1)));
                // The length is known up front, so the body is sent with a fixed length rather
                // than chunked.
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            }
        });
        server.start();
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /** Whether the event thread runs a task within a second. */
    private static boolean eventThreadFree() throws Exception {
        final CountDownLatch ran = new CountDownLatch(1);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ran.countDown();
            }
        });
        // A timeout means the event thread stayed busy for the whole second, for instance blocked
        // in a load.
        return ran.await(1, TimeUnit.SECONDS);
    }

    /** The server holds its answer back until the event thread has shown itself free. */
    private void assertEventThreadFreeWhileServing() throws Exception {
        // The request has arrived, so the loader is now waiting on the held response.
        assertTrue(asked.await(10, TimeUnit.SECONDS));
        boolean free = eventThreadFree();
        // Releases the server before asserting, so a failed check still lets the load finish
        // instead of leaving the handler waiting out its 10 seconds.
        released.countDown();
        assertTrue(free);
    }

    private static int sessions(Connection connection) throws Exception {
        // The test's own connection is one session; while the application runs its query it holds
        // a second one.
        ResultSet count = connection.createStatement().executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS");
        count.next();
        return count.getInt(1);
    }

    private void click(final String text) {
        final JFrame frame = (JFrame) application.getRootWindow();
        // invokeLater, not invokeAndWait: a clicked item may open a modal dialog that blocks the
        // event thread until the test answers it.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Only the first menu is searched, and every item whose text matches is clicked.
                for (Component item : frame.getJMenuBar().getMenu(0).getMenuComponents()) {
                    if (item instanceof JMenuItem && text.equals(((JMenuItem) item).getText())) {
                        ((JMenuItem) item).doClick(0);
                    }
                }
            }
        });
    }

    private static void choose(final Path file, final int filter) throws Exception {
        final JFileChooser chooser = HighDTestSupport.findInDialog(JFileChooser.class);
        HighDTestSupport.onEdt(new Runnable() {
            public void run() {
                // The filter index follows the chooser's own order; in the open test, index 2 is
                // the tab-delimited filter.
                chooser.setFileFilter(chooser.getChoosableFileFilters()[filter]);
                chooser.setSelectedFile(file.toFile());
                chooser.approveSelection();
            }
        });
    }

    private static JDialog dialog(String title) throws Exception {
        // Polls up to 100 times with 100 ms pauses, about 10 seconds, sleeping only after a pass
        // that found nothing.
        for (int i = 0; i < 100; i++, Thread.sleep(100)) {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof JDialog && title.equals(((JDialog) window).getTitle())) {
                    return (JDialog) window;
                }
            }
        }
        throw new AssertionError(title);
    }

    /** Types the texts (null: leave) into the dialog's text fields in order, then presses OK. */
    private static JDialog fill(String title, final String... texts) throws Exception {
        final JDialog dialog = dialog(title);
        HighDTestSupport.onEdt(new Runnable() {
            public void run() {
                fill(dialog.getContentPane(), texts, 0);
            }
        });
        return dialog;
    }

    /**
     * Walks the tree depth first; next is the index of the text for the next text component, and
     * it is returned so nested panels continue the count. The array needs an entry for every text
     * component met, or the index runs past its end.
     */
    private static int fill(Container container, String[] texts, int next) {
        // An OK button is clicked as soon as the walk reaches it, so only fields met before it are
        // filled before the click.
        for (Component component : container.getComponents()) {
            if (component instanceof JTextComponent) {
                if (texts[next] != null) {
                    ((JTextComponent) component).setText(texts[next]);
                }
                next++;
            } else if (component instanceof JButton && "OK".equals(((JButton) component).getText())) {
                ((JButton) component).doClick(0);
            } else if (component instanceof Container) {
                // Text components and the OK button are handled above and not descended into;
                // every other container is.
                next = fill((Container) component, texts, next);
            }
        }
        return next;
    }

    private High_DModel opened(String name, Object old) throws Exception {
        // Polls up to 150 times every 100 ms, about 15 seconds.
        for (int i = 0; i < 150; i++, Thread.sleep(100)) {
            DataModel model = application.getFocusedModel();
            // With old null this also needs some focused view, since null != null is false.
            // Passing the previous view makes a new document with the same name count only once it
            // has taken focus.
            if (model != null && name.equals(model.getName()) && application.getFocusedView() != old) {
                return HighDTestSupport.view(application).getModel();
            }
        }
        throw new AssertionError(name);
    }

    @Test
    void openOffersOneFilterPerFormatAndOpensTheChosenFile() throws Exception {
        Files.writeString(dir.resolve("towns.tsv"), "Town\tPeople\nBern\t140\nBasel\t170\n");
        click("Open...");
        JFileChooser chooser = HighDTestSupport.findInDialog(JFileChooser.class);
        // Four filters in all; the third, index 2, is the one for tab-delimited files.
        assertEquals("Tab Delimited", chooser.getChoosableFileFilters()[2].getDescription());
        assertEquals(4, chooser.getChoosableFileFilters().length);
        choose(dir.resolve("towns.tsv"), 2);
        // The file has a header and two data rows, Bern and Basel.
        assertEquals(2, opened("towns.tsv", null).getDataFrame().getRowCount());
    }

    @Test
    void settingsSavedByTheProgramComeBackWithAnOnlineSample() throws Exception {
        // The started document is changed on the event thread: curved geometry, Weight hidden from
        // the axis order, and Height given the range 5 to 30 and a centred location of 0.25.
        final High_DModel model = HighDTestSupport.view(application).getModel();
        HighDTestSupport.onEdt(new Runnable() {
            public void run() {
                model.getGeometry().setValue(Geometry.Curves);
                AxisModel weight = model.getAxisHierarchy().getAxisModel("Weight");
                ((AxisGroupModel) model.getAxisHierarchy().getAxisGroupHierarchy().getRoot()).getAxisOrder().setVisible(weight, false);
                AxisModel height = model.getAxisHierarchy().getAxisModel("Height");
                height.setMinimum(5);
                height.setMaximum(30);
                model.getParallelCoordinatesModel().getAxisLocations(model.getAxisHierarchy().getAxisGroup(height)).setLocation(Alignment.Center, height, 0.25);
            }
        });
        // Written with the program's own file format, so the saved settings are the ones the
        // action must restore.
        application.getFileFormat().writeData(dir.resolve("Cars.mhd").toFile(), model);
        // Holds the server's answer until the event-thread check has run.
        released = new CountDownLatch(1);
        // If the action loaded on the calling thread, it would stall here until the handler's
        // 10-second wait ran out.
        new URLOpenAction(application, "Cars", new URL(serve() + "Cars.mhd"), null).actionPerformed(null);
        assertEventThreadFreeWhileServing();
        High_DModel sample = opened("Cars.mhd", null);
        assertEquals(4, sample.getDataFrame().getRowCount());
        // The Settings and Variables XML of the original and the reopened sample must match
        // exactly.
        assertEquals(settings(model), settings(sample));
        // The pattern needs these values in this order in the combined XML: curved geometry, then
        // Weight hidden, then a location of 0.25 before a minimum of 5.0.
        assertTrue(settings(sample).matches(".*geometry=\"Curves\".*\"Weight\" hidden=\"true\".*location=\"0.25\" min=\"5.0\".*"));
    }

    private static String settings(High_DModel model) {
        Element element = new Element("High-D");
        // Saves into an empty root element with a null first argument; of the children added, only
        // Settings and Variables are compared.
        model.save(null, element);
        return element.getFirstChildElement("Settings").toXML() + element.getFirstChildElement("Variables").toXML();
    }

    @Test
    void exitSavesTheLookAndFeelBeforeAskingAboutChangesAndCloseEmptiesTheWindow() throws Exception {
        Preferences preferences = Preferences.userNodeForPackage(High_D.class);
        // Removed first, so a value found afterwards can only have been written during Exit.
        preferences.remove("lookandfeel");
        ((BasicDataModel) application.getFocusedModel()).setDirty(true);
        click("Exit");
        JOptionPane question = HighDTestSupport.find(dialog("High-D").getContentPane(), JOptionPane.class);
        assertEquals("Save the changes to cars.csv?", question.getMessage());
        // Cancelling answers the question and stops the exit, yet the look and feel is already
        // stored, so it is saved before the question.
        question.setValue(JOptionPane.CANCEL_OPTION);
        assertTrue(preferences.get("lookandfeel", null) != null);

        ((BasicDataModel) application.getFocusedModel()).setDirty(false);
        JFrame frame = (JFrame) application.getRootWindow();
        click("Close");
        // The empty task is waited for with invokeAndWait, so the Close click posted earlier has
        // been handled first, because the event queue runs tasks in order.
        HighDTestSupport.onEdt(new Runnable() {
            public void run() {
            }
        });
        // Closing the last document leaves no focused view, the bare program title and a frame
        // that is still shown.
        assertNull(application.getFocusedView());
        assertEquals("High-D", frame.getTitle());
        assertTrue(frame.isShowing());
    }

    @Test
    void openDirectoryMakesOneRowPerFile() throws Exception {
        // The two files should become two rows, one per file, and the document takes the folder's
        // name with .mhd appended.
        Files.createDirectory(dir.resolve("folder"));
        Files.writeString(dir.resolve("folder/a.txt"), "a");
        Files.writeString(dir.resolve("folder/b.txt"), "bb");
        click("Open Directory...");
        choose(dir.resolve("folder"), 0);
        assertEquals(2, opened("folder.mhd", null).getDataFrame().getRowCount());
    }

    @Test
    void openDatabaseShowsTheResultOfTheQuery() throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the named in-memory database alive as connections come and go,
        // so the application's URL jdbc:h2:mem:cars reaches the same table.
        Connection connection = DriverManager.getConnection("jdbc:h2:mem:cars;DB_CLOSE_DELAY=-1");
        connection.createStatement().execute("CREATE TABLE cars(name VARCHAR, weight DOUBLE) AS VALUES ('A', 1.5), ('B', 2.5), ('C', 3.5)");
        // SLEEP calls Thread.sleep, which returns nothing, so SLEEP(1000) IS NULL holds and only
        // delays each row it is evaluated on. The query keeps B and C and runs for seconds.
        connection.createStatement().execute("CREATE ALIAS SLEEP FOR 'java.lang.Thread.sleep(long)'");
        click("Open Database...");
        // Sets the first text field to the URL and the fourth to the query, and leaves the two
        // between as they are.
        JDialog dialog = fill("Open Database", "jdbc:h2:mem:cars", null, null, "SELECT * FROM cars WHERE weight > 2 AND SLEEP(1000) IS NULL");
        // Waits up to about 5 seconds for the application's session to appear, so the check below
        // runs while the slow query is in progress.
        for (int i = 0; i < 100 && sessions(connection) < 2; i++) {
            Thread.sleep(50);
        }
        assertTrue(eventThreadFree());
        assertEquals(2, opened("jdbc:h2:mem:cars.mhd", null).getDataFrame().getRowCount());
        for (int i = 0; i < 50 && dialog.isShowing(); i++) {
            Thread.sleep(100);
        }
        assertFalse(dialog.isShowing());
        // Back to the test's single session: the application closed its connection after loading.
        assertEquals(1, sessions(connection));
        connection.close();
    }

    @Test
    void openUrlLoadsTheTypedAddress() throws Exception {
        released = new CountDownLatch(1);
        click("Open URL...");
        // The served file is cars.csv, the one the application started with, and the document
        // takes its name with .mhd appended.
        fill("Open URL", serve() + "cars.csv");
        assertEventThreadFreeWhileServing();
        assertEquals(4, opened("cars.csv.mhd", null).getDataFrame().getRowCount());
    }

    @Test
    void newFromActiveCopiesTheUnfilteredRowsAndTheSettings() throws Exception {
        // Kept to tell the copy apart from this document, since both are named cars.csv.
        final Object view = application.getFocusedView();
        final High_DModel model = HighDTestSupport.view(application).getModel();
        HighDTestSupport.onEdt(new Runnable() {
            public void run() {
                model.getGeometry().setValue(Geometry.Curves);
                // Selects the first row, which filterSelected then filters out, leaving three of
                // the four rows unfiltered.
                model.getSelection().setSelectedElements(Collections.singletonList(model.getDataFrame().rows().iterator().next()));
                // Both actions take the view as the event source and run in one event-thread task,
                // so the copy is made right after the filter.
                application.getActionMap().get("filterSelected").actionPerformed(new ActionEvent(view, 0, null));
                application.getActionMap().get("newFromActive").actionPerformed(new ActionEvent(view, 0, null));
            }
        });
        High_DModel copy = opened("cars.csv", view);
        // 4 rows minus the 1 filtered out.
        assertEquals(3, copy.getDataFrame().getRowCount());
        assertEquals(Geometry.Curves, copy.getGeometry().getValue());
    }

    @Test
    void yahooActionsOpenTheQuotesAndTheIndustries() throws Exception {
        // Two companies in two sectors, under a header naming the columns the local server answers
        // from.
        Files.writeString(dir.resolve("companies.tsv"), "sector\tid\tindustry\ts\tn\tl1\n"
                + "Technology\t810\tSoftware\tMSFT\tMicrosoft\t30.5\nEnergy\t120\tOil\tXOM\tExxon\t80\n");
        // A local HTTP server on a free port, given this table; the system property below points
        // the actions at it.
        server = YahooStandIn.start(0, dir.resolve("companies.tsv").toFile());
        System.setProperty("daltevex.yahoo.url", "http://localhost:" + server.getAddress().getPort());
        // The quote for one symbol gives a single row; the industry browser then lists both
        // industries.
        new YahooFinanceAction(application, "Microsoft", "MSFT", null).actionPerformed(null);
        assertEquals(1, opened("Microsoft.mhd", null).getDataFrame().getRowCount());
        new YahooIndustryBrowserAction(application, null).actionPerformed(null);
        assertEquals(2, opened("Industry Browser.mhd", null).getDataFrame().getRowCount());
    }
}

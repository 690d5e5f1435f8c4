/*
 * Serves a fixed two-entry update list from a local HTTP server and points the update check at it
 * through a system property. It records which follow-up action the check fires and with what
 * command. A newer version, even in silent mode, should fire the update action with the newest
 * entry's address. An up-to-date check should fire the no-update action only when not silent.
 */
package com.daltevex.util.update;

import com.daltevex.application.SimpleVersionModel;
import com.daltevex.resources.properties.PropertiesModel;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.Test;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class CheckForUpdateActionTest {
    /**
     * Each fired action adds "name command", so the number and order of the calls show up in one
     * string.
     */
    private final List<String> performed = new ArrayList<String>();

    private AbstractAction record(final String name) {
        return new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                performed.add(name + " " + e.getActionCommand());
            }
        };
    }

    private void check(String version, boolean silent) throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/updates.xml", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                byte[] xml = ("<updates><entry version=\"1.0.1\" url=\"http://d/101\"/>"
                        + "<entry version=\"1.2\" url=\"http://d/12\"/></updates>").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, xml.length);
                exchange.getResponseBody().write(xml);
                exchange.close();
            }
        });
        server.start();
        String setting = System.getProperty("daltevex.update.url");
        // The property takes the place of the address given to the constructor, so the check
        // reaches the local server instead.
        System.setProperty("daltevex.update.url", "http://localhost:" + server.getAddress().getPort() + "/updates.xml");
        try {
            CheckForUpdateAction action = new CheckForUpdateAction("https://www.product.example/installers/updates.xml",
                    new SimpleVersionModel(version), silent, new PropertiesModel());
            action.setUpdateAction(record("update"));
            action.setNoUpdateAction(record("none"));
            action.actionPerformed(new ActionEvent(this, 0, null));
            // invokeAndWait with an empty runnable lets the work already queued on the event
            // dispatch thread finish before the assertions.
            SwingUtilities.invokeAndWait(new Thread());
        } finally {
            // Puts back the earlier property value, or clears it if there was none.
            if (setting == null) {
                System.clearProperty("daltevex.update.url");
            } else {
                System.setProperty("daltevex.update.url", setting);
            }
            server.stop(0);
        }
    }

    @Test
    void newerVersionOffersItsAddress() throws Exception {
        check("1.0.0.0", true);
        assertEquals("[update http://d/12]", performed.toString());
    }

    @Test
    void noNewerVersion() throws Exception {
        check("1.2.0.0", false);
        check("1.3", true);
        assertEquals("[none null]", performed.toString());
    }
}

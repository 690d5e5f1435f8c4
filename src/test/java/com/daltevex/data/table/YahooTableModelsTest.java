/*
 * Starts a local HTTP server from YahooStandIn that serves a small tab-separated company table,
 * and points the daltevex.yahoo.url system property at it so the finance table models fetch from
 * that server. One test asks for quotes of chosen symbols and the other for the companies of all
 * industries. Both check how text, numbers, blanks and values with magnitude suffixes are parsed.
 */
package com.daltevex.data.table;

import com.daltevex.stubs.yahoo.YahooStandIn;
import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.ProgressMonitor;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.jupiter.api.Assertions.*;

class YahooTableModelsTest {
    private static HttpServer server;

    @BeforeAll
    static void start(@TempDir File dir) throws Exception {
        File data = new File(dir, "companies.tsv");
        // The second data row has an empty r field and the third has no j1 field. The j1 values
        // carry B and M suffixes.
        Files.write(data.toPath(), ("sector\tid\tindustry\ts\tn\tl1\tr\tj1\n"
                + "Technology\t810\tSoftware\tMSFT\tMicrosoft, Corp.\t30.5\t12\t1.5B\n"
                + "Technology\t811\tHardware\tAAPL\tApple\t100\t\t300.2M\n"
                + "Energy\t120\tOil\tXOM\tExxon\t80\t9.5\n").getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the system choose a free port, which is then read back from the server's
        // address.
        server = YahooStandIn.start(0, data);
        System.setProperty("daltevex.yahoo.url", "http://localhost:" + server.getAddress().getPort());
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    private static ProgressMonitor monitor() {
        // A popup delay of Integer.MAX_VALUE keeps the progress dialog from ever appearing while
        // the models load.
        ProgressMonitor monitor = new ProgressMonitor(null, "", "", 0, Integer.MAX_VALUE);
        monitor.setMillisToDecideToPopup(Integer.MAX_VALUE);
        return monitor;
    }

    @Test
    void quotesOfSymbols() {
        // Rows keep the order in which symbols were requested, so MSFT is row 1. The unknown
        // symbol NONE still gets a row, with its symbol in column 0 and null in the others.
        YahooFinanceTableModel model = new YahooFinanceTableModel(new String[]{"XOM", "MSFT", "NONE"}, monitor());
        assertEquals(3, model.getRowCount());
        assertEquals("Microsoft, Corp.", model.getValueAt(1, 1));
        assertEquals(30.5, model.getValueAt(1, 2));
        assertNull(model.getValueAt(1, 3));
        // The 1.5B value is expanded to 1.5e9.
        assertEquals(1.5e9, model.getValueAt(1, 5));
        assertEquals("NONE", model.getValueAt(2, 0));
        assertNull(model.getValueAt(2, 1));
    }

    @Test
    void companiesOfAllIndustries() throws Exception {
        YahooIndustryBrowserTableModel model = new YahooIndustryBrowserTableModel(monitor());
        // Rows keep the file's order across sectors, so Hardware is row 1 and Energy is row 2.
        assertEquals(3, model.getRowCount());
        assertEquals("Sector", model.getColumnName(0));
        // The price 100 comes back as the Double 100.0, the 300.2M value is expanded to 3.002e8,
        // and column 8 is null for this row.
        assertEquals("Hardware AAPL Apple 100.0", model.getValueAt(1, 1) + " " + model.getValueAt(1, 2) + " " + model.getValueAt(1, 3) + " " + model.getValueAt(1, 4));
        assertEquals("Energy", model.getValueAt(2, 0));
        assertEquals(3.002e8, model.getValueAt(1, 7));
        assertNull(model.getValueAt(1, 8));
    }
}

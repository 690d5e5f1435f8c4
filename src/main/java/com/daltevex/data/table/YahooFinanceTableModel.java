/*
 * Builds a table of stock quotes by downloading CSV from a quotes service for the given symbols.
 * The constructor fetches the rows before calling the superclass, with fixed column names and
 * classes. Each line becomes one row: the first two cells as text, the rest as numbers with an
 * optional magnitude suffix. "N/A" and missing cells stay null. Any read or parse failure is
 * logged and gives an empty table.
 */
package com.daltevex.data.table;

import com.daltevex.data.source.DelimitedDataSource;
import com.daltevex.util.logging.Logging;

import javax.swing.ProgressMonitor;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Quotes and indicators of companies from the Yahoo quotes service, one row per symbol.
 * The system property daltevex.yahoo.url replaces the address of the (historic) service.
 */
public class YahooFinanceTableModel extends RowMajorTableModel {
    static final String[] NAMES = {"Symbol", "Name", "Last Trade", "Change", "Volume", "Market Capitalization",
            "P/E Ratio", "Earnings/Share", "Dividend Yield", "Book Value"};
    static final Class<?>[] CLASSES = {String.class, String.class, Double.class, Double.class, Double.class, Double.class,
            Double.class, Double.class, Double.class, Double.class};
    /**
     * Sent as the f parameter; cell i of each line is stored in column i of NAMES, so the cells
     * must come back in that order.
     */
    private static final String FIELDS = "snl1c1vj1reyb4";

    public YahooFinanceTableModel(String[] symbols, ProgressMonitor monitor) {
        super(NAMES, CLASSES, fetch(symbols, monitor));
    }

    /**
     * Any IOException, including a bad number, yields an empty row list and so a table with no
     * rows; the monitor is closed on both paths.
     */
    private static List<Object[]> fetch(String[] symbols, ProgressMonitor monitor) {
        try {
            return quotes(symbols);
        } catch (IOException e) {
            Logging.getInstance().process(e);
            return new ArrayList<Object[]>();
        } finally {
            monitor.close();
        }
    }

    static String getBaseURL(String historic) {
        // The system property, when set, replaces the given base address.
        return System.getProperty("daltevex.yahoo.url", historic);
    }

    static List<Object[]> quotes(String[] symbols) throws IOException {
        StringBuilder query = new StringBuilder();
        for (String symbol : symbols) {
            // Each symbol is URL-encoded and joined with "+", so {"IBM", "BRK.A"} gives
            // "IBM+BRK.A".
            query.append(query.length() == 0 ? "" : "+").append(URLEncoder.encode(symbol, "UTF-8"));
        }
        URL url = new URL(getBaseURL("http://download.finance.yahoo.com") + "/d/quotes.csv?s=" + query + "&f=" + FIELDS + "&e=.csv");
        List<Object[]> rows = new ArrayList<Object[]>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                List<String> cells = DelimitedDataSource.split(line, ',');
                Object[] row = new Object[NAMES.length];
                // Extra cells beyond the columns are ignored; a short line leaves its trailing
                // columns null.
                for (int i = 0; i < row.length && i < cells.size(); i++) {
                    String cell = cells.get(i).trim();
                    if (!cell.equals("N/A")) {
                        // Columns 0 and 1 are the text columns, Symbol and Name; every later
                        // column goes through number.
                        row[i] = i < 2 ? cell.intern() : number(cell);
                    }
                }
                rows.add(row);
            }
        } catch (NumberFormatException e) {
            throw new IOException("Unexpected quotes from " + url, e);
        }
        return rows;
    }

    /** A number, with the magnitude suffix of the market capitalization ("300.2M", "1.5B") as a power of ten. */
    private static Double number(String cell) {
        // The last character's index in "KMBT" plus one is the power: "300.2M" gives 2 and becomes
        // "300.2E6", 3.002E8; "1.5" ends in a digit, gives 0 and is parsed as is.
        int power = cell.isEmpty() ? 0 : "KMBT".indexOf(cell.charAt(cell.length() - 1)) + 1;
        return Double.valueOf(power == 0 ? cell : cell.substring(0, cell.length() - 1) + "E" + 3 * power);
    }
}

/*
 * Reads delimited text from a URL as UTF-8 into a RowMajorTableModel, inferring each column's type
 * from its cells. Lines are split by split, which handles quoted cells, and cells are stored as
 * interned strings or null. A second pass narrows each column to Integer, Double, URL or String,
 * and then replaces the strings in place with parsed values. A new stream is opened on every load.
 */
package com.daltevex.data.source;

import com.daltevex.data.table.RowMajorTableModel;

import javax.swing.table.TableModel;
import java.awt.Component;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Delimited text: first line = column names, a column of numbers only is numeric, one of http(s) addresses only is URL,
 * an empty cell is null.
 */
public class DelimitedDataSource extends AbstractDataSource {
    private final URL url;
    private final char separator;

    public DelimitedDataSource(URL url, char separator) {
        this.url = url;
        this.separator = separator;
    }

    public TableModel load(Component parent) throws IOException {
        List<Object[]> rows = new ArrayList<Object[]>();
        String[] names;
        // try-with-resources closes the stream even when a line fails to read.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
            String line = reader.readLine();
            // An empty input has no header line, so it fails rather than giving a table with no
            // columns.
            if (line == null) {
                throw new IOException("No column names in " + url);
            }
            names = split(line, separator).toArray(new String[0]);
            while ((line = reader.readLine()) != null) {
                // Blank lines are skipped, so they never become all-null rows.
                if (line.isEmpty()) {
                    continue;
                }
                List<String> cells = split(line, separator);
                // Rows are sized to the header: missing trailing cells stay null and extra cells
                // are dropped.
                Object[] row = new Object[names.length];
                for (int i = 0; i < row.length && i < cells.size(); i++) {
                    // Interning lets repeated values in a large file share one String instance.
                    row[i] = cells.get(i).isEmpty() ? null : cells.get(i).intern();
                }
                rows.add(row);
            }
        }
        Class<?>[] classes = new Class<?>[names.length];
        for (int column = 0; column < names.length; column++) {
            // Each column starts as Integer and only ever widens; a column whose cells are all
            // null stays Integer.
            classes[column] = Integer.class;
            for (Object[] row : rows) {
                try {
                    if (row[column] != null && classes[column] == Integer.class) {
                        // A failed integer parse widens to Double, and the same cell is then tried
                        // as a double below; for example, "3000000000" overflows int but parses as
                        // a double.
                        Integer.parseInt((String) row[column]);
                    }
                } catch (NumberFormatException e) {
                    classes[column] = Double.class;
                }
                try {
                    if (row[column] != null && classes[column] == Double.class) {
                        Double.parseDouble((String) row[column]);
                    }
                } catch (NumberFormatException e) {
                    // One non-number makes the column String, and the break ends the scan, since
                    // further rows cannot change the result; the column "1", "2.5", "x" goes
                    // Integer, Double, String.
                    classes[column] = String.class;
                    break;
                }
            }
            if (classes[column] == String.class) {
                classes[column] = URL.class;
                for (Object[] row : rows) {
                    try {
                        if (row[column] != null && !new URL((String) row[column]).getProtocol().matches("https?")) {
                            classes[column] = String.class;
                            break;
                        }
                    } catch (MalformedURLException e) {
                        classes[column] = String.class;
                        break;
                    }
                }
            }
            // Replaces strings with parsed values in place; every cell was already checked above,
            // so these parses succeed.
            for (Object[] row : rows) {
                if (row[column] != null && classes[column] == Integer.class) {
                    row[column] = Integer.valueOf((String) row[column]);
                } else if (row[column] != null && classes[column] == Double.class) {
                    row[column] = Double.valueOf((String) row[column]);
                } else if (row[column] != null && classes[column] == URL.class) {
                    row[column] = new URL((String) row[column]);
                }
            }
        }
        return new RowMajorTableModel(names, classes, rows);
    }

    /**
     * Splits one line into cells. A quote toggles quoting, a doubled quote inside quotes gives one
     * quote, and the separator splits only outside quotes. The last cell is always added, so a
     * trailing separator yields an empty last cell: a,"b,""c""", gives a, then b,"c", then an
     * empty cell.
     */
    public static List<String> split(String line, char separator) {
        List<String> cells = new ArrayList<String>();
        StringBuilder cell = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"' && quoted && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                cell.append(c);
                i++;
            } else if (c == '"') {
                quoted = !quoted;
            } else if (c == separator && !quoted) {
                cells.add(cell.toString());
                cell.setLength(0);
            } else {
                cell.append(c);
            }
        }
        cells.add(cell.toString());
        return cells;
    }
}

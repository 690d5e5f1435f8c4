/*
 * Builds in-memory data frames with Integer row keys and String column keys from three sources:
 * random numbers, a Swing TableModel, or CSV text read from a URL. Each result is a
 * DefaultDataFrame filled by adding all columns before any rows.
 */
package com.daltevex.molap.dataframe.swing;

import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.molap.dataframe.MutableDataFrame;

import javax.swing.table.TableModel;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SwingDataFrameFactory {
    private static final SwingDataFrameFactory INSTANCE = new SwingDataFrameFactory();

    public static SwingDataFrameFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Random data: categorical String columns with up to five values, then Gaussian Double columns.
     */
    public DataFrame<Integer, String, Object> createRandomDataFrame(int categoricalColumns, int rowCount, int numericalColumns) {
        // Random has no seed, so each call gives different data.
        Random random = new Random();
        DefaultDataFrame<Integer, String, Object> frame = new DefaultDataFrame<Integer, String, Object>();
        for (int j = 1; j <= categoricalColumns; j++) {
            frame.addColumn("Category " + j, "Category " + j, String.class);
        }
        for (int j = 1; j <= numericalColumns; j++) {
            frame.addColumn("Variable " + j, "Variable " + j, Double.class);
        }
        String[] categories = {"A", "B", "C", "D", "E"};
        for (int i = 0; i < rowCount; i++) {
            // One new array per row, sized to all columns.
            Object[] values = new Object[categoricalColumns + numericalColumns];
            for (int j = 0; j < values.length; j++) {
                // j runs over all columns, so the Gaussian spread grows with position. With two
                // categorical and two numerical columns, the numeric columns have standard
                // deviations 3 and 4.
                values[j] = j < categoricalColumns ? categories[random.nextInt(categories.length)] : random.nextGaussian() * (j + 1);
            }
            // Row keys are 0..rowCount-1.
            frame.addRow(i, values);
        }
        return frame;
    }

    public static DataFrame<Integer, String, Object> fromTableModel(TableModel model) {
        return new DefaultDataFrame<Integer, String, Object>(model);
    }

    public static MutableDataFrame<Integer, String, Object> fromCSV(URL url) throws IOException {
        return fromCSV(url, "UTF-8");
    }

    /**
     * Comma separated values with a header line; double quotes enclose fields; values stay text, empty ones null.
     */
    public static MutableDataFrame<Integer, String, Object> fromCSV(URL url, String charsetName) throws IOException {
        String text;
        // The whole stream is read into memory and closed before parsing.
        try (InputStream in = url.openStream()) {
            text = new String(in.readAllBytes(), charsetName);
        }
        // A leading byte order mark is dropped so it does not become part of the first header
        // name.
        if (text.startsWith("\uFEFF")) {
            text = text.substring(1);
        }
        List<List<String>> lines = new ArrayList<List<String>>();
        List<String> line = new ArrayList<String>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        boolean wasQuoted = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (quoted) {
                if (c != '"') {
                    field.append(c);
                } else if (i + 1 < text.length() && text.charAt(i + 1) == '"') {
                    field.append('"');
                    i++;
                } else {
                    // Closing a quote does not end the field: text after it is appended, so "ab"c
                    // reads as abc. Commas and newlines inside quotes are kept as text.
                    quoted = false;
                }
            } else if (c == '"') {
                quoted = true;
                wasQuoted = true;
            } else if (c == ',' || c == '\n') {
                // An empty unquoted field becomes null, while a quoted "" gives an empty string; a
                // blank line gives a one-field line holding null.
                line.add(field.length() == 0 && !wasQuoted ? null : field.toString());
                field.setLength(0);
                wasQuoted = false;
                if (c == '\n') {
                    lines.add(line);
                    line = new ArrayList<String>();
                }
            } else if (c != '\r') {
                field.append(c);
            }
        }
        // Flushes the last line when the text does not end in a newline; text ending in a newline
        // adds no extra empty line.
        if (field.length() > 0 || wasQuoted || !line.isEmpty()) {
            line.add(field.length() == 0 && !wasQuoted ? null : field.toString());
            lines.add(line);
        }
        DefaultDataFrame<Integer, String, Object> frame = new DefaultDataFrame<Integer, String, Object>();
        // The first line is the header; empty text gives a frame with no columns and no rows.
        List<String> header = lines.isEmpty() ? new ArrayList<String>() : lines.get(0);
        for (String name : header) {
            frame.addColumn(name, name, String.class);
        }
        for (int i = 1; i < lines.size(); i++) {
            Object[] values = new Object[header.size()];
            // A short line leaves its missing cells null, and fields beyond the header's width are
            // dropped.
            for (int j = 0; j < values.length && j < lines.get(i).size(); j++) {
                values[j] = lines.get(i).get(j);
            }
            // Row keys count from 0 at the first line after the header.
            frame.addRow(i - 1, values);
        }
        return frame;
    }
}

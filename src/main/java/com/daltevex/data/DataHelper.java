/*
 * Writes a table model to a file as UTF-8 delimited text and logs any write failure instead of
 * throwing it.
 */
package com.daltevex.data;

import com.daltevex.data.writer.TableModelDataModel;
import com.daltevex.util.logging.Logging;

import javax.swing.table.TableModel;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

public class DataHelper {
    /**
     * Writes the table as delimited text, with a line of column names if header is set and text values in
     * double quotes if quote is set; nulls are written as nullText.
     */
    public static void saveCustom(TableModelDataModel model, File file, String separator, boolean header, boolean quote, String nullText) {
        TableModel table = model.getTableModel();
        try (PrintWriter out = new PrintWriter(file, StandardCharsets.UTF_8)) {
            // Starting at row -1 makes the first pass print the column names instead of values.
            for (int row = header ? -1 : 0; row < table.getRowCount(); row++) {
                for (int column = 0; column < table.getColumnCount(); column++) {
                    Object value = row < 0 ? table.getColumnName(column) : table.getValueAt(row, column);
                    if (column > 0) {
                        out.print(separator);
                    }
                    if (value == null) {
                        out.print(nullText);
                    } else if (quote && value instanceof String) {
                        // Embedded quotes are doubled, so He said "hi" is written as "He said
                        // ""hi""".
                        out.print("\"" + ((String) value).replace("\"", "\"\"") + "\"");
                    } else {
                        // Numbers and other non-String values are written through their string
                        // form and never quoted.
                        out.print(value);
                    }
                }
                // Lines always end with \n, whatever the platform.
                out.print("\n");
            }
            // PrintWriter does not throw on write errors, so the error flag is checked and turned
            // into an exception for the handler below.
            if (out.checkError()) {
                throw new IOException("Could not write " + file);
            }
        } catch (IOException e) {
            Logging.getInstance().process(e);
        }
    }
}

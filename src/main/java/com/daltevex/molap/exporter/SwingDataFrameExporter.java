/*
 * Writes a data frame to CSV, TSV, JSON, GeoJSON, an SQL script, an Excel workbook or an ESRI
 * Shapefile. Each format reads the frame through names() and values(), which take columns by
 * position via getColumnKey and rows in rows() order, so output columns follow the frame's column
 * order. GeoJSON and Shapefile find coordinates by column name through coordinateColumns and
 * point(). The text formats are written as UTF-8 in try-with-resources, Excel goes through Apache
 * POI, and the Shapefile is assembled in exactly sized ByteBuffers before three sibling files are
 * written.
 */
package com.daltevex.molap.exporter;

import com.daltevex.molap.dataframe.DataFrame;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Writes every row and column of a data frame to a file; the header is the column names.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class SwingDataFrameExporter {

    public static void exportCSV(DataFrame<?, ?, ?> dataFrame, File file) throws IOException {
        exportDelimited(dataFrame, file, ',');
    }

    public static void exportTSV(DataFrame<?, ?, ?> dataFrame, File file) throws IOException {
        exportDelimited(dataFrame, file, '\t');
    }

    private static void exportDelimited(DataFrame dataFrame, File file, char separator) throws IOException {
        // The PrintWriter creates or truncates the file, and println ends lines with the platform
        // line separator.
        try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
            out.println(delimited(names(dataFrame), separator));
            for (Object row : dataFrame.rows()) {
                out.println(delimited(values(dataFrame, row), separator));
            }
        }
    }

    private static String delimited(Object[] values, char separator) {
        StringBuilder b = new StringBuilder();
        for (int j = 0; j < values.length; j++) {
            String s = values[j] == null ? "" : values[j].toString();
            // A CSV field is quoted only when it holds a comma, quote or newline, with inner
            // quotes doubled: say "x" becomes "say ""x""".
            if (separator == ',' && (s.indexOf(',') >= 0 || s.indexOf('"') >= 0 || s.indexOf('\n') >= 0)) {
                s = '"' + s.replace("\"", "\"\"") + '"';
            } else if (separator == '\t') {
                // TSV has no quoting, so tabs and newlines inside values become spaces.
                s = s.replace('\t', ' ').replace('\n', ' ');
            }
            b.append(j > 0 ? String.valueOf(separator) : "").append(s);
        }
        return b.toString();
    }

    public static void exportJSON(DataFrame<?, ?, ?> dataFrame, File file) throws IOException {
        String[] names = names(dataFrame);
        try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
            out.println("[");
            int i = 0;
            for (Object row : dataFrame.rows()) {
                // A comma precedes every object but the first; an empty frame gives an empty
                // array.
                out.print(i++ > 0 ? ",\n  " : "  ");
                out.print(jsonObject(names, values(dataFrame, row)));
            }
            out.println("\n]");
        }
    }

    public static void exportGeoJSON(DataFrame<?, ?, ?> dataFrame, File file) throws IOException {
        String[] names = names(dataFrame);
        int[] coordinates = coordinateColumns(names);
        try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
            out.println("{\"type\": \"FeatureCollection\", \"features\": [");
            int i = 0;
            for (Object row : dataFrame.rows()) {
                Object[] values = values(dataFrame, row);
                // Rows without a usable coordinate pair get a null geometry.
                double[] point = point(values, coordinates);
                out.print(i++ > 0 ? ",\n  " : "  ");
                out.print("{\"type\": \"Feature\", \"geometry\": ");
                // Coordinates are written as [longitude, latitude].
                out.print(point == null ? "null" : "{\"type\": \"Point\", \"coordinates\": [" + point[0] + ", " + point[1] + "]}");
                out.print(", \"properties\": " + jsonObject(names, values) + "}");
            }
            out.println("\n]}");
        }
    }

    private static String jsonObject(String[] names, Object[] values) {
        StringBuilder b = new StringBuilder("{");
        for (int j = 0; j < names.length; j++) {
            b.append(j > 0 ? ", " : "").append(jsonString(names[j])).append(": ");
            Object value = values[j];
            // NaN and infinities become null, since JSON has no literal for them.
            if (value == null || value instanceof Number && !Double.isFinite(((Number) value).doubleValue())) {
                b.append("null");
            } else if (value instanceof Number || value instanceof Boolean) {
                // Numbers use toString, so a Double may print as 1.0E10, which JSON accepts.
                b.append(value);
            } else {
                b.append(jsonString(value.toString()));
            }
        }
        return b.append('}').toString();
    }

    private static String jsonString(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < ' ') {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.append('"').toString();
    }

    public static void exportSQL(DataFrame<?, ?, ?> dataFrame, File file) throws IOException {
        DataFrame df = dataFrame;
        String[] names = names(df);
        // The table is named after the file without its last extension: "a.b.sql" gives "a.b".
        String table = sqlName(file.getName().replaceFirst("\\.[^.]*$", ""));
        try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
            StringBuilder b = new StringBuilder("CREATE TABLE " + table + " (");
            for (int j = 0; j < names.length; j++) {
                Class<?> type = df.getColumnClass(df.getColumnKey(j));
                // Integer, Short and Byte map to INTEGER, Long to BIGINT, any other Number to
                // DOUBLE PRECISION, Boolean to BOOLEAN, and everything else to VARCHAR(4000).
                String sqlType = type == Integer.class || type == Short.class || type == Byte.class ? "INTEGER"
                        : type == Long.class ? "BIGINT"
                        : Number.class.isAssignableFrom(type) ? "DOUBLE PRECISION"
                        : type == Boolean.class ? "BOOLEAN" : "VARCHAR(4000)";
                b.append(j > 0 ? ", " : "").append(sqlName(names[j])).append(' ').append(sqlType);
            }
            out.println(b.append(");"));
            for (Object row : df.rows()) {
                // The builder is reused for each INSERT's value list.
                b.setLength(0);
                Object[] values = values(df, row);
                for (int j = 0; j < values.length; j++) {
                    Object value = values[j];
                    b.append(j > 0 ? ", " : "");
                    if (value == null || value instanceof Number && !Double.isFinite(((Number) value).doubleValue())) {
                        b.append("NULL");
                    } else if (value instanceof Number || value instanceof Boolean) {
                        b.append(value);
                    } else {
                        // Text is single-quoted with inner quotes doubled: it's becomes 'it''s'.
                        b.append('\'').append(value.toString().replace("'", "''")).append('\'');
                    }
                }
                out.println("INSERT INTO " + table + " VALUES (" + b + ");");
            }
        }
    }

    private static String sqlName(String name) {
        // Identifiers are double-quoted with inner quotes doubled, so names with spaces or
        // keywords stay valid.
        return '"' + name.replace("\"", "\"\"") + '"';
    }

    public static void exportExcel(DataFrame<?, ?, ?> dataFrame, File file) throws IOException {
        // A .xlsx name selects the XML workbook format; any other name gets the older binary .xls
        // format.
        exportWorkbook(dataFrame, file, file.getName().toLowerCase(Locale.ROOT).endsWith(".xlsx") ? new XSSFWorkbook() : new HSSFWorkbook());
    }

    public static void exportExcelX(DataFrame<?, ?, ?> dataFrame, File file) throws IOException {
        exportWorkbook(dataFrame, file, new XSSFWorkbook());
    }

    private static void exportWorkbook(DataFrame<?, ?, ?> dataFrame, File file, Workbook workbook) throws IOException {
        // Both the workbook and the output stream are closed, even when writing fails.
        try (Workbook w = workbook; OutputStream out = new FileOutputStream(file)) {
            Sheet sheet = w.createSheet("Data");
            // Header names go in sheet row 0, and data rows start at row 1.
            fillRow(sheet.createRow(0), names(dataFrame));
            int i = 1;
            for (Object row : dataFrame.rows()) {
                fillRow(sheet.createRow(i++), values(dataFrame, row));
            }
            w.write(out);
        }
    }

    private static void fillRow(Row row, Object[] values) {
        for (int j = 0; j < values.length; j++) {
            Object value = values[j];
            // All numbers are stored as doubles; null values leave the cell absent rather than
            // empty.
            if (value instanceof Number) {
                row.createCell(j).setCellValue(((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                row.createCell(j).setCellValue((Boolean) value);
            } else if (value != null) {
                row.createCell(j).setCellValue(value.toString());
            }
        }
    }

    /**
     * ESRI Shapefile of points (.shp, .shx and .dbf beside each other) from the longitude and latitude columns;
     * rows without coordinates get a null shape.
     */
    public static void exportShapefile(DataFrame<?, ?, ?> dataFrame, File file) throws IOException {
        DataFrame df = dataFrame;
        String[] names = names(df);
        int[] coordinates = coordinateColumns(names);
        List<Object[]> rows = new ArrayList<Object[]>();
        List<double[]> points = new ArrayList<double[]>();
        // The box starts inverted (min at the largest value, max at the smallest) so the first
        // point replaces all four bounds.
        double[] box = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        // The .shp size is the 100-byte header plus, per record, an 8-byte record header and a
        // 4-byte shape type (12 bytes for a null shape), plus two 8-byte doubles for a point (28
        // bytes).
        int shpLength = 100;
        for (Object row : df.rows()) {
            Object[] values = values(df, row);
            double[] point = point(values, coordinates);
            rows.add(values);
            points.add(point);
            shpLength += point == null ? 12 : 28;
            if (point != null) {
                // The box holds xmin, ymin, xmax and ymax.
                box = new double[]{Math.min(box[0], point[0]), Math.min(box[1], point[1]), Math.max(box[2], point[0]), Math.max(box[3], point[1])};
            }
        }
        // With no points the box is still inverted, so it is written as zeros.
        if (box[0] > box[2]) {
            box = new double[4];
        }
        ByteBuffer shp = shapeHeader(shpLength, box);
        // The index holds the 100-byte header and 8 bytes per record.
        ByteBuffer shx = shapeHeader(100 + 8 * rows.size(), box);
        for (int i = 0; i < points.size(); i++) {
            double[] point = points.get(i);
            // Record content length is in 16-bit words: 4 bytes for a null shape gives 2, and 20
            // bytes for a point gives 10.
            int words = point == null ? 2 : 10;
            // Offsets are also in 16-bit words, so the first record, at byte 100, is listed as 50.
            // It is read before shp advances, so it points at this record's start.
            shx.order(ByteOrder.BIG_ENDIAN).putInt(shp.position() / 2).putInt(words);
            // The record number (1-based) and its length are big-endian, while the shape type and
            // coordinates that follow are little-endian.
            shp.order(ByteOrder.BIG_ENDIAN).putInt(i + 1).putInt(words);
            shp.order(ByteOrder.LITTLE_ENDIAN).putInt(point == null ? 0 : 1);
            if (point != null) {
                shp.putDouble(point[0]).putDouble(point[1]);
            }
        }
        // A .shp ending is stripped in any letter case; any other ending is kept, so "out.txt"
        // yields out.txt.shp, out.txt.shx and out.txt.dbf.
        String base = file.getPath().replaceFirst("\\.[sS][hH][pP]$", "");
        Files.write(new File(base + ".shp").toPath(), shp.array());
        Files.write(new File(base + ".shx").toPath(), shx.array());
        Files.write(new File(base + ".dbf").toPath(), dbf(df, names, rows));
    }

    private static ByteBuffer shapeHeader(int length, double[] box) {
        ByteBuffer b = ByteBuffer.allocate(length);
        // File code 9994 is written big-endian at byte 0; bytes 4 to 23 stay zero.
        b.order(ByteOrder.BIG_ENDIAN).putInt(9994).position(24);
        // The file length at byte 24 is in 16-bit words, as are the record offsets.
        b.putInt(length / 2);
        // Version 1000 and shape type 1 (point) are little-endian at bytes 28 and 32, and the box
        // follows at 36. The Z and M ranges up to byte 100 stay zero.
        b.order(ByteOrder.LITTLE_ENDIAN).putInt(1000).putInt(1);
        for (double d : box) {
            b.putDouble(d);
        }
        return b.position(100);
    }

    private static byte[] dbf(DataFrame df, String[] names, List<Object[]> rows) {
        int n = names.length;
        int[] lengths = new int[n];
        int[] decimals = new int[n];
        boolean[] numeric = new boolean[n];
        // Each record starts with one deletion-flag byte.
        int recordLength = 1;
        for (int j = 0; j < n; j++) {
            Class<?> type = df.getColumnClass(df.getColumnKey(j));
            numeric[j] = Number.class.isAssignableFrom(type);
            // Integer, Long and Short columns get no decimals; all other numeric columns get 8.
            decimals[j] = type == Integer.class || type == Long.class || type == Short.class ? 0 : 8;
            // Numeric fields are 24 characters wide. Text fields widen to their longest value's
            // ISO-8859-1 length, with a minimum of 1 and a cap of 254.
            lengths[j] = numeric[j] ? 24 : 1;
            for (Object[] values : rows) {
                if (!numeric[j] && values[j] != null) {
                    lengths[j] = Math.min(254, Math.max(lengths[j], values[j].toString().getBytes(StandardCharsets.ISO_8859_1).length));
                }
            }
            recordLength += lengths[j];
        }
        // The header is a 32-byte file header, one 32-byte descriptor per field, and one
        // terminator byte.
        int headerLength = 32 + 32 * n + 1;
        // The extra byte holds the end-of-file marker.
        ByteBuffer b = ByteBuffer.allocate(headerLength + recordLength * rows.size() + 1).order(ByteOrder.LITTLE_ENDIAN);
        Calendar now = Calendar.getInstance();
        // Version byte 3, followed by the last-update date as years since 1900, month and day.
        b.put((byte) 3).put((byte) (now.get(Calendar.YEAR) - 1900)).put((byte) (now.get(Calendar.MONTH) + 1)).put((byte) now.get(Calendar.DAY_OF_MONTH));
        b.putInt(rows.size()).putShort((short) headerLength).putShort((short) recordLength).position(32);
        Set<String> used = new HashSet<String>();
        for (int j = 0; j < n; j++) {
            // Field names keep only letters, digits and underscores, and are cut to 10 characters.
            // A clash gets a numeric suffix in place of its tail: a second "population_total"
            // becomes "population", clashes, and is renamed "populatio1".
            String name = names[j].replaceAll("[^A-Za-z0-9_]", "_");
            name = name.substring(0, Math.min(10, name.length()));
            for (int k = 1; !used.add(name); k++) {
                name = name.substring(0, Math.min(10 - String.valueOf(k).length(), name.length())) + k;
            }
            int start = b.position();
            // The name is zero-padded to 11 bytes by moving the position; the type goes at byte
            // 11, the length at 16 and the decimal count at 17.
            b.put(name.getBytes(StandardCharsets.ISO_8859_1)).position(start + 11);
            b.put((byte) (numeric[j] ? 'N' : 'C')).position(start + 16);
            b.put((byte) lengths[j]).put((byte) (numeric[j] ? decimals[j] : 0)).position(start + 32);
        }
        // 0x0D ends the field descriptors.
        b.put((byte) 0x0D);
        for (Object[] values : rows) {
            // A space flag marks the record as not deleted.
            b.put((byte) ' ');
            for (int j = 0; j < n; j++) {
                Object value = values[j];
                String s;
                if (numeric[j]) {
                    boolean valid = value instanceof Number && Double.isFinite(((Number) value).doubleValue());
                    // Numbers are right-aligned with fixed decimals; 3.5 in a Double column
                    // becomes "3.50000000" padded to 24 characters. Non-numbers and non-finite
                    // values are left blank.
                    s = !valid ? "" : String.format(Locale.US, "%" + lengths[j] + "." + decimals[j] + "f", ((Number) value).doubleValue());
                    s = String.format("%" + lengths[j] + "s", s);
                } else {
                    s = String.format("%-" + lengths[j] + "s", value == null ? "" : value.toString());
                }
                // Exactly the field width is written, so longer text is cut; characters outside
                // ISO-8859-1 are written as '?'.
                b.put(s.getBytes(StandardCharsets.ISO_8859_1), 0, lengths[j]);
            }
        }
        // 0x1A marks the end of the file.
        b.put((byte) 0x1A);
        return b.array();
    }

    /**
     * Positions of the longitude and latitude columns (-1 if absent), found by name.
     */
    private static int[] coordinateColumns(String[] names) {
        // Names match case-insensitively and exactly; if several columns match, the last one wins.
        int[] columns = {-1, -1};
        for (int j = 0; j < names.length; j++) {
            String name = names[j].toLowerCase(Locale.ROOT);
            if (name.equals("longitude") || name.equals("lon") || name.equals("lng")) {
                columns[0] = j;
            } else if (name.equals("latitude") || name.equals("lat")) {
                columns[1] = j;
            }
        }
        return columns;
    }

    private static double[] point(Object[] values, int[] columns) {
        if (columns[0] < 0 || columns[1] < 0) {
            return null;
        }
        try {
            // Values go through String.valueOf, so both numbers and numeric text parse; a null
            // reads as "null" and yields no point.
            double x = Double.parseDouble(String.valueOf(values[columns[0]]));
            double y = Double.parseDouble(String.valueOf(values[columns[1]]));
            return Double.isFinite(x) && Double.isFinite(y) ? new double[]{x, y} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String[] names(DataFrame dataFrame) {
        String[] names = new String[dataFrame.getColumnCount()];
        for (int j = 0; j < names.length; j++) {
            names[j] = dataFrame.getColumnName(dataFrame.getColumnKey(j));
        }
        return names;
    }

    private static Object[] values(DataFrame dataFrame, Object row) {
        Object[] values = new Object[dataFrame.getColumnCount()];
        for (int j = 0; j < values.length; j++) {
            values[j] = dataFrame.getValueAt(row, dataFrame.getColumnKey(j));
        }
        return values;
    }
}

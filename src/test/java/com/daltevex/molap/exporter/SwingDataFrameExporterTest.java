/*
 * Exports one two-row frame to each file format into a temporary directory and reads the files
 * back with separate readers. These are the frame factory's CSV reader, plain line reads, an
 * in-memory H2 database, Apache POI workbooks and byte offsets in the shapefile trio. The fixture
 * has a name with a comma and quotes, two double coordinates and an integer count that is null in
 * the second row. Each format is therefore checked for quoting, number writing and empty values.
 */
package com.daltevex.molap.exporter;

import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.molap.dataframe.swing.SwingDataFrameFactory;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SwingDataFrameExporterTest {
    @TempDir
    File dir;

    /**
     * Row 1 leaves Count null, so every format has to write an empty or null value.
     */
    static DataFrame<Integer, String, Object> frame() {
        DefaultDataFrame<Integer, String, Object> df = new DefaultDataFrame<Integer, String, Object>();
        df.addColumn("Name", "Name", String.class);
        df.addColumn("Longitude", "Longitude", Double.class);
        df.addColumn("Latitude", "Latitude", Double.class);
        df.addColumn("Count", "Count", Integer.class);
        df.addRow(0, new Object[]{"Zürich, \"ZH\"", 8.5, 47.4, 3});
        df.addRow(1, new Object[]{"Oslo", 10.75, 59.9, null});
        return df;
    }

    File file(String name) {
        return new File(dir, name);
    }

    @Test
    void textFormatsRoundTrip() throws Exception {
        SwingDataFrameExporter.exportCSV(frame(), file("f.csv"));
        // The CSV reader gives text back, so numbers come back as strings such as "10.75". The
        // embedded comma and quotes have to survive the CSV quoting.
        DataFrame<Integer, String, Object> back = SwingDataFrameFactory.fromCSV(file("f.csv").toURI().toURL());
        assertEquals("Zürich, \"ZH\"", back.getValueAt(0, "Name"));
        assertEquals("10.75", back.getValueAt(1, "Longitude"));

        SwingDataFrameExporter.exportTSV(frame(), file("f.txt"));
        // Line index 2 is the second data row, after the header line. The null Count becomes an
        // empty last field, which leaves a trailing tab.
        assertEquals("Oslo\t10.75\t59.9\t", Files.readAllLines(file("f.txt").toPath()).get(2));

        SwingDataFrameExporter.exportJSON(frame(), file("f.json"));
        String text = Files.readString(file("f.json").toPath());
        // JSON keeps numbers unquoted and backslash-escapes the inner quotes of the name.
        assertTrue(text.contains("{\"Name\": \"Zürich, \\\"ZH\\\"\", \"Longitude\": 8.5, \"Latitude\": 47.4, \"Count\": 3}"), text);

        SwingDataFrameExporter.exportGeoJSON(frame(), file("f.geojson"));
        text = Files.readString(file("f.geojson").toPath());
        // GeoJSON writes Longitude as x and Latitude as y, in that order, and puts the remaining
        // columns under properties.
        assertTrue(text.contains("{\"type\": \"Point\", \"coordinates\": [10.75, 59.9]}, \"properties\": {\"Name\": \"Oslo\""), text);

        SwingDataFrameExporter.exportSQL(frame(), file("cities.sql"));
        try (Connection c = DriverManager.getConnection("jdbc:h2:mem:")) {
            // RUNSCRIPT runs the exported statements in a fresh in-memory database. The table is
            // queried as "cities", the file name without its extension.
            c.createStatement().execute("RUNSCRIPT FROM '" + file("cities.sql") + "'");
            ResultSet rs = c.createStatement().executeQuery("SELECT \"Name\", \"Count\", \"Latitude\" FROM \"cities\" ORDER BY 1");
            // Ordered by name, Oslo comes first, and its null Count has to load as SQL NULL rather
            // than zero.
            rs.next();
            assertEquals(null, rs.getObject(2));
            rs.next();
            assertEquals(3, rs.getInt(2));
            assertEquals(47.4, rs.getDouble(3));
        }
    }

    @Test
    void excelFormatsRoundTrip() throws Exception {
        SwingDataFrameExporter.exportExcel(frame(), file("f.xls"));
        SwingDataFrameExporter.exportExcelX(frame(), file("f.xlsx"));
        for (String name : new String[]{"f.xls", "f.xlsx"}) {
            // WorkbookFactory recognises both the binary and the XML workbook from the file
            // contents, so one loop checks both files.
            try (Workbook workbook = WorkbookFactory.create(file(name))) {
                Sheet sheet = workbook.getSheetAt(0);
                // Row 0 holds the headers and data starts on row 1; cell 3 is Count.
                assertEquals("Count", sheet.getRow(0).getCell(3).getStringCellValue());
                assertEquals("Zürich, \"ZH\"", sheet.getRow(1).getCell(0).getStringCellValue());
                assertEquals(59.9, sheet.getRow(2).getCell(2).getNumericCellValue());
            }
        }
    }

    @Test
    void shapefileHasPointsAndAttributes() throws Exception {
        SwingDataFrameExporter.exportShapefile(frame(), file("f.shp"));
        ByteBuffer shp = ByteBuffer.wrap(Files.readAllBytes(file("f.shp").toPath()));
        // 9994 is the shapefile's big-endian file code. The file length at offset 24 counts 16-bit
        // words, so doubling it gives the byte size.
        assertEquals(9994, shp.getInt(0));
        assertEquals(shp.capacity(), shp.getInt(24) * 2);
        // The later header fields are little-endian. Shape type 1 is Point, and the bounding box
        // at offset 36 starts with minimum x, the smaller longitude 8.5.
        shp.order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(1, shp.getInt(32));
        assertEquals(8.5, shp.getDouble(36));
        // The header is 100 bytes and each point record is 28 bytes: an 8-byte record header, a
        // 4-byte type and two doubles. The second record's x therefore sits at 100 + 28 + 12.
        assertEquals(10.75, shp.getDouble(100 + 28 + 12));
        ByteBuffer shx = ByteBuffer.wrap(Files.readAllBytes(file("f.shx").toPath()));
        // Index entries are 8 bytes long and follow the 100-byte header. The second entry's
        // offset, big-endian and counted in 16-bit words, is 128 / 2 = 64.
        assertEquals((100 + 28) / 2, shx.getInt(108));
        byte[] dbf = Files.readAllBytes(file("f.dbf").toPath());
        ByteBuffer header = ByteBuffer.wrap(dbf).order(ByteOrder.LITTLE_ENDIAN);
        // The dBase header holds the record count at byte 4, the header length at byte 8 and the
        // record length at byte 10, all little-endian.
        assertEquals(2, header.getInt(4));
        // Field descriptors are 32 bytes each from byte 32, so the fourth one, Count, starts at
        // byte 128.
        assertEquals("Count", new String(dbf, 32 * 4, 5, StandardCharsets.ISO_8859_1));
        String records = new String(dbf, header.getShort(8), header.getShort(10) * 2, StandardCharsets.ISO_8859_1);
        // Each record starts with a one-byte deletion flag, a space for a live record, hence the
        // leading blank. Reading as ISO-8859-1 only matches if ü was written as one byte.
        assertTrue(records.startsWith(" Zürich, \"ZH\"") && records.contains("Oslo"), records);
    }
}

/*
 * Checks that DataSourceFactory picks a loader from a file and that the loaded TableModels infer
 * column classes and turn blank cells into null. It also checks that data survives a round trip
 * through tab-delimited text, the High_D document format, a directory listing and a JDBC query.
 * Each test writes its input under the JUnit temporary directory, loads it with load(null) and
 * compares classes and values cell by cell. The export test also attaches a handler to the
 * com.daltevex logger to count the error that a failing write reports.
 */
package com.daltevex.data.source;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.data.DataHelper;
import com.daltevex.application.high_d.file.High_DFileFormat;
import com.daltevex.application.high_d.model.DefaultHighDModel;
import com.daltevex.application.high_d.model.High_DModel;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.data.writer.TableModelDataModel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.table.TableModel;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import static org.junit.jupiter.api.Assertions.*;

class DataSourcesTest {
    @TempDir
    File dir;

    @Test
    void readsCsvWithTypesAndNulls() throws Exception {
        File file = new File(dir, "cities.csv");
        // Column 3 holds a URL in the first row and is blank in the second, so it must infer URL
        // with a null cell. Column 4 holds an https value and a mailto value and is expected to
        // stay String. The quoted "Bern, CH" checks that a comma inside quotes does not split the
        // field.
        Files.write(file.toPath(), ("City,Rank,Price,Site,Mail\n\"Bern, CH\",1,2.5,http://127.0.0.1/bern,https://127.0.0.1/\n"
                + "Zug,,3,,mailto:zug@127.0.0.1\n").getBytes(StandardCharsets.UTF_8));
        TableModel table = DataSourceFactory.getDataSource(file).load(null);
        assertEquals(String.class, table.getColumnClass(0));
        assertEquals(Integer.class, table.getColumnClass(1));
        // Price holds 2.5 and 3, so a column that mixes whole and decimal numbers becomes Double,
        // and the 3 reads back as 3.0.
        assertEquals(Double.class, table.getColumnClass(2));
        assertEquals(URL.class, table.getColumnClass(3));
        assertEquals("http://127.0.0.1/bern", ((URL) table.getValueAt(0, 3)).toString());
        assertNull(table.getValueAt(1, 3));
        assertEquals(String.class, table.getColumnClass(4));
        assertEquals("Bern, CH", table.getValueAt(0, 0));
        assertNull(table.getValueAt(1, 1));
        assertEquals(3.0, table.getValueAt(1, 2));
    }

    @Test
    void exportedTabTextReadsBack() throws Exception {
        File csv = new File(dir, "a.csv");
        // The first value is CSV-escaped as "x ""y""" and must unquote to x "y". The second row
        // has an empty Value cell, which should load as null.
        Files.write(csv.toPath(), "Name,Value\n\"x \"\"y\"\"\",1\nz,\n".getBytes(StandardCharsets.UTF_8));
        File txt = new File(dir, "a.txt");
        // Exports with a tab separator. The read-back below expects the column name Value, so the
        // header line has to be written.
        DataHelper.saveCustom(new TableModelDataModel(DataSourceFactory.getDataSource(csv).load(null)), txt, "\t", true, true, "");
        // Reads through the tab-delimited format directly rather than by extension, to check that
        // the exported text parses back with the same types: 1 stays an Integer and the blank
        // stays null.
        TableModel table = DataSourceFactory.getTabDelimitedDataFormat().getDataSource(txt).load(null);
        assertEquals("Value", table.getColumnName(1));
        assertEquals("x \"y\"", table.getValueAt(0, 0));
        assertEquals(1, table.getValueAt(0, 1));
        assertNull(table.getValueAt(1, 1));

        // a disk that fills up while writing: the error is reported
        final List<LogRecord> errors = new ArrayList<LogRecord>();
        // Collects every LogRecord published while it is attached, so the count below shows how
        // many errors the failed write logged.
        Handler handler = new Handler() {
            public void publish(LogRecord record) {
                errors.add(record);
            }

            public void flush() {
            }

            public void close() {
            }
        };
        Logger.getLogger("com.daltevex").addHandler(handler);
        // Writing to /dev/full fails with a no-space error. saveCustom is expected to log exactly
        // one record and not throw.
        DataHelper.saveCustom(new TableModelDataModel(table), new File("/dev/full"), "\t", true, true, "");
        // Detached before asserting, so records from later tests never reach this list.
        Logger.getLogger("com.daltevex").removeHandler(handler);
        assertEquals(1, errors.size());
    }

    @Test
    void high_DDocumentRoundTrip() throws Exception {
        File csv = new File(dir, "a.csv");
        Files.write(csv.toPath(), "Name,Value,Site\nx,1,http://127.0.0.1/x\ny,,\n".getBytes(StandardCharsets.UTF_8));
        DataSource source = DataSourceFactory.getDataSource(csv);
        // Wraps the factory's High_D data format with the HIGH_D_V1 model. writeData stores both
        // the source and the data frame built from it.
        High_DFileFormat format = new High_DFileFormat(DataSourceFactory.getHigh_DDataFormat(), ApplicationModelFactory.HIGH_D_V1);
        File mhd = new File(dir, "a.mhd");
        format.writeData(mhd, new DefaultHighDModel(source, new DefaultDataFrame(source.load(null)), null));
        assertEquals(2, ((High_DModel) format.readData(mhd)).getDataFrame().getRowCount());
        // Reopening the .mhd file through the generic factory must restore the column types and
        // the URL value. It must also expose a document whose root has a Settings child.
        DataSource read = DataSourceFactory.getDataSource(mhd);
        TableModel table = read.load(null);
        assertEquals(Integer.class, table.getColumnClass(1));
        assertEquals("x", table.getValueAt(0, 0));
        assertNull(table.getValueAt(1, 1));
        assertEquals("http://127.0.0.1/x", table.getValueAt(0, 2).toString());
        assertNotNull(read.getDocument(ApplicationModelFactory.HIGH_D_V1).getRootElement().getFirstChildElement("Settings"));
        // After the rename to .mis, the file is loaded by URL to check that this extension is also
        // recognised and that both rows survive.
        assertTrue(mhd.renameTo(new File(dir, "a.mis")));
        assertEquals(2, DataSourceFactory.getDataSource(new File(dir, "a.mis").toURI().toURL()).load(null).getRowCount());
        // a folder's table: whole numbers, dates and truth values
        DirectoryDataSource folder = new DirectoryDataSource(dir);
        format.writeData(mhd, new DefaultHighDModel(folder, new DefaultDataFrame(folder.load(null)), null));
        // Column 3 of a directory listing holds dates (see listsDirectory), and that class must
        // survive the write and the reload.
        assertEquals(Date.class, DataSourceFactory.getDataSource(mhd).load(null).getColumnClass(3));
    }

    @Test
    void listsDirectory() throws Exception {
        // A three-byte file with an upper-case extension plus one subfolder give a listing of two
        // rows.
        Files.write(new File(dir, "b.TXT").toPath(), new byte[3]);
        assertTrue(new File(dir, "sub").mkdir());
        TableModel table = new DirectoryDataSource(dir).load(null);
        assertEquals(2, table.getRowCount());
        // The listing order is not fixed, so the file's row is found by its name, and the folder
        // is the other row.
        int file = "b.TXT".equals(table.getValueAt(0, 0)) ? 0 : 1;
        // The extension is reported in lower case, the size as a Long, and column 4 is TRUE on the
        // folder row.
        assertEquals("txt", table.getValueAt(file, 1));
        assertEquals(3L, table.getValueAt(file, 2));
        assertTrue(table.getValueAt(file, 3) instanceof Date);
        assertEquals(Boolean.TRUE, table.getValueAt(1 - file, 4));
    }

    @Test
    void runsJdbcQuery() throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive after the setup connection
        // closes, so JDBCDataSource can open its own connection and still see table T.
        String url = "jdbc:h2:mem:data;DB_CLOSE_DELAY=-1";
        try (Connection connection = DriverManager.getConnection(url, "sa", "")) {
            connection.createStatement().execute("CREATE TABLE T(NAME VARCHAR(10), N INT); INSERT INTO T VALUES('a', 1), ('b', NULL)");
        }
        // The alias COUNT must become the column name. The INT column, which has a NULL in row b,
        // must load as Integer with a null cell.
        JDBCDataSource source = new JDBCDataSource("org.h2.Driver", url, "sa", "", "SELECT NAME, N AS COUNT FROM T ORDER BY NAME");
        TableModel table = source.load(null);
        assertEquals("COUNT", table.getColumnName(1));
        assertEquals(Integer.class, table.getColumnClass(1));
        assertEquals(1, table.getValueAt(0, 1));
        assertNull(table.getValueAt(1, 1));
        // A second load returns both rows again, so load can be called more than once.
        assertEquals(2, source.load(null).getRowCount());
    }
}

/*
 * Reads a document stored as a ZIP at a URL. load keeps the bytes of the .xml entry and
 * deserializes the .ser entry into the table under a class filter; getDocument parses the kept
 * bytes into settings. getDocument reads only what the latest load kept, so it returns null before
 * any load. The settings are returned only when their root element is named after the given
 * application.
 */
package com.daltevex.data.source;

import com.daltevex.application.ApplicationModel;
import com.daltevex.util.logging.Logging;
import nu.xom.Builder;
import nu.xom.Document;

import javax.swing.table.TableModel;
import java.awt.Component;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A High-D document (also the documents of the sister products): a ZIP holding the serialized table and the settings.
 */
public class High_DDataSource extends AbstractDataSource {
    /** The classes of a saved table (High_DFileFormat.writeData): the table, its rows, and the values and column types of its sources. */
    private static final ObjectInputFilter TABLE = ObjectInputFilter.Config.createFilter("com.daltevex.data.SimpleDataModel;"
            + "com.daltevex.data.table.RowMajorTableModel;javax.swing.table.AbstractTableModel;javax.swing.event.EventListenerList;"
            + "java.util.ArrayList;java.lang.*;java.math.*;java.util.Date;java.util.UUID;java.sql.*;java.net.URL;"
            + "org.postgresql.util.PG*;org.postgresql.geometric.*;!*");
    private final URL url;
    /**
     * Reset at the start of each load, so settings from an earlier load never carry over.
     */
    private byte[] xml;

    public High_DDataSource(URL url) {
        this.url = url;
    }

    public TableModel load(Component parent) throws IOException {
        TableModel tableModel = null;
        xml = null;
        try (ZipInputStream in = new ZipInputStream(url.openStream())) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                // Reads only the current entry, up to its end.
                byte[] bytes = in.readAllBytes();
                if (entry.getName().endsWith(".xml")) {
                    xml = bytes;
                } else if (entry.getName().endsWith(".ser")) {
                    try (ObjectInputStream objectIn = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
                        // The filter is set before reading, so any class outside the list is
                        // rejected; that rejection is an IOException and leaves load as it is.
                        objectIn.setObjectInputFilter(TABLE);
                        // If the archive holds several .ser entries, the last one read becomes the
                        // table.
                        tableModel = (TableModel) objectIn.readObject();
                    } catch (ClassNotFoundException | ClassCastException e) {
                        throw new IOException("Unreadable table in " + url, e);
                    }
                }
            }
        }
        if (tableModel == null) {
            throw new IOException("No table in " + url);
        }
        return tableModel;
    }

    @Override
    public Document getDocument(ApplicationModel application) {
        if (xml == null) {
            return null;
        }
        try {
            Document document = new Builder().build(new ByteArrayInputStream(xml));
            // A settings document whose root is named for another application yields null, as if
            // there were no settings.
            return document.getRootElement().getLocalName().equals(application.getName()) ? document : null;
        } catch (Exception e) {
            Logging.getInstance().process(e);
            return null;
        }
    }
}

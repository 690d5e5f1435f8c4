package com.daltevex.data.source;

import com.daltevex.application.ApplicationModel;
import nu.xom.Document;
import nu.xom.Element;

import javax.swing.table.TableModel;
import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

/**
 * A source of a table: loads it afresh on each call and may carry application settings.
 */
public interface DataSource {
    TableModel load(Component parent) throws IOException, SQLException;

    Document getDocument(ApplicationModel application);

    DataSource getOriginalDataSource();

    void save(File file, Element element);
}

/*
 * Runs the stored query over JDBC and copies every row into a RowMajorTableModel. A new connection
 * is opened on each load. The credentials are kept as given, and the driver argument is not
 * stored.
 */
package com.daltevex.data.source;

import com.daltevex.data.table.RowMajorTableModel;

import javax.swing.table.TableModel;
import java.awt.Component;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The rows of a database query (the driver is not needed: JDBC drivers register themselves).
 */
public class JDBCDataSource extends AbstractDataSource {
    private final String url;
    private final String username;
    private final String password;
    private final String query;

    public JDBCDataSource(String driver, String url, String username, String password, String query) {
        this.url = url;
        this.username = username;
        this.password = password;
        this.query = query;
    }

    public TableModel load(Component parent) throws SQLException {
        try (Connection connection = DriverManager.getConnection(url, username, password);
             Statement statement = connection.createStatement();
             ResultSet resultSet = statement.executeQuery(query)) {
            // Passes null for the driver name, a parameter the RowMajorTableModel constructor does
            // not read.
            return new RowMajorTableModel(null, resultSet);
        }
    }
}

/*
 * Collects JDBC connection settings and a query through one form, then hands them to whatever
 * Action the caller set for OK. A driver list and a URL list run in parallel, and choosing a
 * driver overwrites the URL field with the matching template. The getters read the widgets live,
 * so the caller reads them from inside the action, after the user has pressed OK.
 */
package com.daltevex.data.db;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Asks for the driver, JDBC URL, user, password and query of a database; OK runs the action.
 */
public class OpenDatabaseDialog extends ActionDialog {
    /**
     * Parallel to urls: entry i of urls is the starting URL for driver i, so both arrays must keep
     * the same length and order.
     */
    private static final String[] drivers = {"org.postgresql.Driver", "org.mariadb.jdbc.Driver"};
    private static final String[] urls = {"jdbc:postgresql://localhost:5432/", "jdbc:mariadb://localhost:3306/"};

    private final JComboBox<String> driverBox = new JComboBox<String>(drivers);
    /**
     * Starts with the first URL because the combo box starts with the first driver selected.
     */
    private final JTextField urlField = new JTextField(urls[0], 30);
    private final JTextField usernameField = new JTextField(30);
    private final JPasswordField passwordField = new JPasswordField(30);
    /**
     * Prefilled with the start of a query so the user only has to add a table name.
     */
    private final JTextArea queryArea = new JTextArea("SELECT * FROM ", 5, 30);

    public OpenDatabaseDialog() {
        setTitle("Open Database");
        driverBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Replaces any URL the user typed whenever a driver is picked, using the picked
                // driver's index into urls.
                urlField.setText(urls[driverBox.getSelectedIndex()]);
            }
        });
        // Single-column grids with any number of rows; labels and fields are added in pairs so
        // each label lines up with its field.
        JPanel labels = new JPanel(new GridLayout(0, 1));
        JPanel fields = new JPanel(new GridLayout(0, 1));
        labels.add(new JLabel("Driver"));
        fields.add(driverBox);
        labels.add(new JLabel("URL"));
        fields.add(urlField);
        labels.add(new JLabel("User"));
        fields.add(usernameField);
        labels.add(new JLabel("Password"));
        fields.add(passwordField);
        JPanel form = new JPanel(new BorderLayout(5, 5));
        form.add(labels, BorderLayout.WEST);
        form.add(fields, BorderLayout.CENTER);
        // The query area sits below the label and field columns, inside a scroll pane so long
        // queries can scroll.
        form.add(new JScrollPane(queryArea), BorderLayout.SOUTH);
        // The OK button returned by addForm is not made the default button here, so Enter in the
        // query area inserts a newline.
        addForm(form);
    }

    public String getDatabaseDriver() {
        return (String) driverBox.getSelectedItem();
    }

    public String getURL() {
        return urlField.getText();
    }

    public String getUsername() {
        return usernameField.getText();
    }

    /**
     * Returns the password as a char array, as JPasswordField gives it.
     */
    public char[] getPassword() {
        return passwordField.getPassword();
    }

    public String getQuery() {
        return queryArea.getText();
    }
}

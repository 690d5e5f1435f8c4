package com.daltevex.data.db;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import java.awt.FlowLayout;

/**
 * Asks for the address of a data file; OK runs the action.
 */
public class OpenURLDialog extends ActionDialog {
    private final JTextField urlField = new JTextField("http://", 40);

    public OpenURLDialog() {
        setTitle("Open URL");
        JPanel fields = new JPanel(new FlowLayout());
        fields.add(new JLabel("URL"));
        fields.add(urlField);
        getRootPane().setDefaultButton(addForm(fields));
    }

    public String getURL() {
        return urlField.getText();
    }
}

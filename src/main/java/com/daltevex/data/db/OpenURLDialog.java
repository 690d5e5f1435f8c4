package com.daltevex.data.db;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Asks for the address of a data file; OK runs the action.
 */
public class OpenURLDialog extends JDialog {
    private final JTextField urlField = new JTextField("http://", 40);
    private Action action;

    public OpenURLDialog() {
        setTitle("Open URL");
        JPanel fields = new JPanel(new FlowLayout());
        fields.add(new JLabel("URL"));
        fields.add(urlField);
        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                action.actionPerformed(e);
            }
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(ok);
    }

    public String getURL() {
        return urlField.getText();
    }

    public void setAction(Action action) {
        this.action = action;
    }
}

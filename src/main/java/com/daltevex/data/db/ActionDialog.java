/*
 * Base for modal-style forms: a subclass builds its form, passes it to addForm to get OK and
 * Cancel beneath it, and sets the Action that OK runs.
 */
package com.daltevex.data.db;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Dialog with a form above OK and Cancel buttons: OK runs the action, Cancel hides the dialog.
 */
public abstract class ActionDialog extends JDialog {
    /**
     * Stays null until setAction is called; the OK listener calls it directly, so it must be set
     * before OK can be pressed.
     */
    private Action action;

    /**
     * @return the OK button
     */
    protected JButton addForm(JComponent form) {
        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                action.actionPerformed(e);
            }
        });
        JButton cancel = new JButton("Cancel");
        // Cancel only hides the dialog, so its fields keep their values if it is shown again.
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        // Relies on the content pane's default BorderLayout: form in the centre, buttons along the
        // bottom edge.
        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // The OK button is returned so a subclass can, for example, make it the root pane's
        // default button.
        return ok;
    }

    public void setAction(Action action) {
        this.action = action;
    }
}

// Stand-in for the commercial JIDE Desktop Application Framework, written from High-D's calls.
package com.jidesoft.app.framework.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StandardDialogRequest {
    private boolean useWindowDecorations = true;
    private Component contentComponent;
    private DialogAdapter dialogListener;

    public void setUseWindowDecorations(boolean useWindowDecorations) {
        this.useWindowDecorations = useWindowDecorations;
    }

    public void setContentComponent(Component contentComponent) {
        this.contentComponent = contentComponent;
    }

    public void setDialogListener(DialogAdapter dialogListener) {
        this.dialogListener = dialogListener;
    }

    void show(Window owner, String title) {
        JDialog dialog = new JDialog(owner, title, Dialog.ModalityType.APPLICATION_MODAL);
        dialog.setUndecorated(!useWindowDecorations);
        if (contentComponent instanceof JPanel) {
            dialog.setContentPane((JPanel) contentComponent);
        } else {
            JPanel panel = new JPanel(new BorderLayout());
            panel.add(contentComponent != null ? contentComponent : new JLabel(title));
            dialog.setContentPane(panel);
        }
        if (dialogListener != null) {
            dialogListener.dialogShowing(new DialogEvent(dialog));
        }
        dialog.pack();
        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);
    }
}

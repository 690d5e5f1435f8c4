/*
 * Logging output that reports a throwable to the user as an error dialog, with the full stack
 * trace as expandable details.
 */
package com.daltevex.jide.logging;

import com.daltevex.util.logging.LoggingOutput;
import com.jidesoft.dialog.JideOptionPane;

import java.awt.Component;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class JideLoggingOutput implements LoggingOutput {
    private final Component parent;

    public JideLoggingOutput(Component parent) {
        this.parent = parent;
    }

    /**
     * Shows the error in a dialog whose expandable details hold the stack trace.
     */
    public void process(final Component parent, final Throwable throwable) {
        // Off the event thread, the call reposts itself, so the dialog is always built and shown
        // on the event thread.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    process(parent, throwable);
                }
            });
            return;
        }
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        // A throwable without a message shows its class name instead.
        String message = throwable.getLocalizedMessage() != null ? throwable.getLocalizedMessage() : throwable.getClass().getName();
        JideOptionPane pane = new JideOptionPane(message, JideOptionPane.ERROR_MESSAGE);
        pane.setDetails(trace.toString());
        // A null parent argument falls back to the component given to the constructor.
        JDialog dialog = pane.createDialog(parent != null ? parent : this.parent, "Error");
        dialog.setResizable(true);
        // createDialog makes the dialog modal, so this call blocks and the dispose below runs only
        // after the user closes it.
        dialog.setVisible(true);
        dialog.dispose();
    }
}

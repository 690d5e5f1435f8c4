/*
 * Prints its component through the platform PrinterJob, shrunk to fit the page, once the user
 * confirms the print dialog. Cancelling the dialog prints nothing, and printer errors are logged
 * with the component as parent.
 */
package com.daltevex.util.swing.print;

import com.daltevex.util.logging.Logging;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.AbstractAction;

public class PrintComponentAction extends AbstractAction {
    private final Component component;

    public PrintComponentAction(String name, Component component) {
        super(name);
        this.component = component;
    }

    public void actionPerformed(ActionEvent e) {
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(new JComponentPrintable(component, true));
        if (job.printDialog()) {
            try {
                job.print();
            } catch (PrinterException ex) {
                Logging.getInstance().process(component, ex);
            }
        }
    }
}

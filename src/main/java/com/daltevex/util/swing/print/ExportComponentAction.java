/*
 * Lets the user save a component in one of eight formats. A file chooser offers the filter of each
 * usable format, and the chosen filter selects the format by identity. A missing suffix is added,
 * and an existing file is replaced only after the user answers yes. The format's save then writes
 * the file. The chooser comes from a FileChooserFactory built here, and save failures are logged
 * with the component as parent.
 */
package com.daltevex.util.swing.print;

import com.daltevex.util.file.FileHelper;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.swing.FileChooserFactory;
import com.daltevex.util.swing.export.format.EMFExportFormat;
import com.daltevex.util.swing.export.format.ExportFormat;
import com.daltevex.util.swing.export.format.GIFExportFormat;
import com.daltevex.util.swing.export.format.JPEGExportFormat;
import com.daltevex.util.swing.export.format.PDFExportFormat;
import com.daltevex.util.swing.export.format.PNGExportFormat;
import com.daltevex.util.swing.export.format.PostscriptExportFormat;
import com.daltevex.util.swing.export.format.SVGExportFormat;
import com.daltevex.util.swing.export.format.TIFFExportFormat;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Saves the picture of a component in a graphics format chosen in a file chooser.
 */
public class ExportComponentAction extends AbstractAction {
    private final Component component;
    /**
     * This order is the order of the filters in the chooser; the first one, PNG, is preselected.
     */
    private final ExportFormat[] formats = {new PNGExportFormat(), new JPEGExportFormat(), new GIFExportFormat(), new TIFFExportFormat(),
            new SVGExportFormat(), new PDFExportFormat(), new PostscriptExportFormat(), new EMFExportFormat()};
    private final FileChooserFactory fileChooserFactory = new FileChooserFactory() {
        @Override
        protected JFileChooser createFileChooser() {
            JFileChooser chooser = super.createFileChooser();
            // Without the all-files filter the user can only pick one of the format filters, so
            // the loop in actionPerformed always finds a format for the chosen filter.
            chooser.setAcceptAllFileFilterUsed(false);
            for (ExportFormat format : formats) {
                if (format.isValid()) {
                    chooser.addChoosableFileFilter(format.getFileFilter());
                }
            }
            chooser.setFileFilter(formats[0].getFileFilter());
            return chooser;
        }
    };

    public ExportComponentAction(String name, Component component, boolean extended) {
        super(name);
        this.component = component;
    }

    public void actionPerformed(ActionEvent e) {
        JFileChooser chooser = fileChooserFactory.getFileChooser();
        if (chooser.showSaveDialog(component) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        for (ExportFormat format : formats) {
            // Filters are matched by identity, which holds because each format keeps one filter
            // object in a final field and returns it every time.
            if (format.getFileFilter() == chooser.getFileFilter()) {
                File file = chooser.getSelectedFile();
                // When the chosen filter does not accept the typed name, for example because it
                // lacks the suffix, the format's default extension is appended through FileHelper.
                if (!format.getFileFilter().accept(file)) {
                    file = FileHelper.addSuffix(file, format.getFileFilter().getDefaultExtension());
                }
                // The check runs on the final name, after any suffix was added, so it asks about
                // the file that will really be written; answering no or closing the dialog ends
                // the action.
                if (file.exists() && JOptionPane.showConfirmDialog(component, "File " + file.getName() + " already exist! Overwrite?",
                        "File already exist", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION) {
                    return;
                }
                try {
                    format.save(component, file);
                } catch (IOException ex) {
                    // An IOException, such as an empty component or a missing ImageIO writer, is
                    // logged here instead of being thrown back into Swing.
                    Logging.getInstance().process(component, ex);
                }
            }
        }
    }
}

/*
 * Writes the component as a PDF document through FreeHEP's PDFGraphics2D, with the component's
 * size after prepare as the drawing size.
 */
package com.daltevex.util.swing.export.format;

import com.daltevex.util.file.filter.PdfFileFilter;
import org.freehep.graphicsio.pdf.PDFGraphics2D;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

public class PDFExportFormat extends AbstractExportFormat {
    public PDFExportFormat() {
        super(new PdfFileFilter());
    }

    public void save(Component component, File file) throws IOException {
        // prepare must run before getSize; a component that was never laid out would otherwise
        // give a 0 by 0 drawing.
        Component c = prepare(component);
        export(new PDFGraphics2D(file, c.getSize()), c);
    }
}

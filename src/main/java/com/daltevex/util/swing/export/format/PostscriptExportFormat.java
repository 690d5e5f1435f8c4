/*
 * Writes the component as Encapsulated PostScript through FreeHEP's EPSGraphics2D, with the
 * component's size after prepare as the drawing size.
 */
package com.daltevex.util.swing.export.format;

import com.daltevex.util.file.filter.EpsFileFilter;
import org.freehep.graphicsio.ps.EPSGraphics2D;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

public class PostscriptExportFormat extends AbstractExportFormat {
    public PostscriptExportFormat() {
        super(new EpsFileFilter());
    }

    public void save(Component component, File file) throws IOException {
        // prepare comes first so that getSize gives the laid-out size rather than 0 by 0 for a
        // component never shown.
        Component c = prepare(component);
        export(new EPSGraphics2D(file, c.getSize()), c);
    }
}

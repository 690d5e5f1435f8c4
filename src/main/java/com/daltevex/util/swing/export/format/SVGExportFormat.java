/*
 * Writes the component as an SVG document through FreeHEP's SVGGraphics2D, with the component's
 * size after prepare as the drawing size.
 */
package com.daltevex.util.swing.export.format;

import com.daltevex.util.file.filter.SvgFileFilter;
import org.freehep.graphicsio.svg.SVGGraphics2D;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

public class SVGExportFormat extends AbstractExportFormat {
    public SVGExportFormat() {
        super(new SvgFileFilter());
    }

    public void save(Component component, File file) throws IOException {
        // prepare comes first so that getSize gives the laid-out size rather than 0 by 0 for a
        // component never shown.
        Component c = prepare(component);
        export(new SVGGraphics2D(file, c.getSize()), c);
    }
}

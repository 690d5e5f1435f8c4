/*
 * Writes the component as an EMF vector file through FreeHEP's EMFGraphics2D, sized to the
 * component after prepare.
 */
package com.daltevex.util.swing.export.format;

import com.daltevex.util.file.filter.EmfFileFilter;
import org.freehep.graphicsio.emf.EMFGraphics2D;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;

public class EMFExportFormat extends AbstractExportFormat {
    public EMFExportFormat() {
        super(new EmfFileFilter());
    }

    @Override
    public boolean isValid() {
        // Usable only when a display is present; in a headless environment the export chooser
        // leaves out the EMF filter.
        return !GraphicsEnvironment.isHeadless();
    }

    public void save(Component component, File file) throws IOException {
        Component c = prepare(component);
        export(new EMFGraphics2D(file, c.getSize()), c);
    }
}

/*
 * Shared base for export formats. By default a format reports itself usable, has no settings
 * panel, and returns the file filter a chooser offers for it. A subclass's save first passes the
 * component through prepare, so that a component never shown gets a size and laid-out children. It
 * then hands the component with a FreeHEP VectorGraphics to export, which wraps the painting
 * between the start and the end of the export.
 */
package com.daltevex.util.swing.export.format;

import com.daltevex.util.file.filter.AbstractFileFilter;
import org.freehep.graphics2d.VectorGraphics;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.io.IOException;

public abstract class AbstractExportFormat implements ExportFormat {
    /**
     * Null when the no-argument constructor is used; getFileFilter then returns null.
     */
    private final AbstractFileFilter fileFilter;

    protected AbstractExportFormat() {
        this(null);
    }

    protected AbstractExportFormat(AbstractFileFilter fileFilter) {
        this.fileFilter = fileFilter;
    }

    public boolean isValid() {
        return true;
    }

    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    public Component getSettingsPanel() {
        return null;
    }

    /**
     * Returns the component to paint, laid out at its preferred size when it has no size yet.
     */
    protected static Component prepare(Component component) throws IOException {
        if (component == null) {
            throw new IOException("Nothing to export");
        }
        Dimension size = component.getSize();
        // A zero or negative side means the component has never been laid out, for example when it
        // was built but never added to a window, and painting it at that size would draw nothing.
        if (size.width <= 0 || size.height <= 0) {
            component.setSize(component.getPreferredSize());
            // setSize alone does not place the children, so the layout is repeated down the whole
            // tree.
            layout(component);
        }
        return component;
    }

    /**
     * Works depth first, parent before children, so each child already has the bounds its parent's
     * doLayout gave it when its own children are laid out.
     */
    private static void layout(Component component) {
        if (component instanceof Container) {
            Container container = (Container) component;
            container.doLayout();
            for (Component child : container.getComponents()) {
                layout(child);
            }
        }
    }

    /**
     * Paints the component into a FreeHEP vector graphics, which writes the file.
     */
    protected static void export(VectorGraphics graphics, Component component) {
        // print must come between startExport and endExport, which open and close the exported
        // document; painting outside that pair would not reach the file.
        graphics.startExport();
        component.print(graphics);
        graphics.endExport();
    }
}

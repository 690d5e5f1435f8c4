/*
 * Contract for one export format: whether it can be offered, the file filter that stands for it in
 * a chooser, an optional settings panel, and writing a component to a file.
 */
package com.daltevex.util.swing.export.format;

import com.daltevex.util.file.filter.AbstractFileFilter;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

public interface ExportFormat {
    boolean isValid();

    AbstractFileFilter getFileFilter();

    Component getSettingsPanel();

    void save(Component component, File file) throws IOException;
}

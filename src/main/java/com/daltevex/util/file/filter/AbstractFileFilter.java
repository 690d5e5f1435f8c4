/*
 * Base for extension-based file filters. Subclasses pass a display name and their extensions, and
 * accept, getDescription and getDefaultExtension all work from them.
 */
package com.daltevex.util.file.filter;

import java.io.File;

/**
 * File filter by extension, usable by a JFileChooser and by File.listFiles.
 */
public abstract class AbstractFileFilter extends javax.swing.filechooser.FileFilter implements java.io.FileFilter {
    private final String name;
    private final String[] extensions;

    protected AbstractFileFilter(String name, String... extensions) {
        this.name = name;
        this.extensions = extensions;
    }

    public String getName() {
        return name;
    }

    public String[] getExtensions() {
        return extensions;
    }

    public String getDefaultExtension() {
        // The first extension is the default, for example jpg for the JPEG filter. A filter with
        // no extensions returns null.
        return extensions.length > 0 ? extensions[0] : null;
    }

    @Override
    public boolean accept(File file) {
        // Directories always pass, so a file chooser can still open them.
        if (file.isDirectory()) {
            return true;
        }
        // Only the file name is lower-cased, so extensions must be given in lower case to match.
        String fileName = file.getName().toLowerCase();
        for (String extension : extensions) {
            if (fileName.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDescription() {
        // Builds text such as JPEG Image (*.jpg, *.jpeg). With no extensions the result is the
        // name followed by ().
        StringBuilder description = new StringBuilder(name).append(" (");
        for (int i = 0; i < extensions.length; i++) {
            description.append(i == 0 ? "*." : ", *.").append(extensions[i]);
        }
        return description.append(")").toString();
    }
}

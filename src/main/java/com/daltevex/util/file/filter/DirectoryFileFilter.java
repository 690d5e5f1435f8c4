/*
 * Filter that accepts only directories. It has no extensions, so its default extension is null.
 */
package com.daltevex.util.file.filter;

import java.io.File;

public class DirectoryFileFilter extends AbstractFileFilter {
    public DirectoryFileFilter() {
        super("Directory");
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory();
    }

    @Override
    public String getDescription() {
        return "Directories";
    }
}

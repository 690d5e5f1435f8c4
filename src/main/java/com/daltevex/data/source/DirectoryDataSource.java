/*
 * Lists a folder's entries as rows of name, extension, size, last-modified date and directory
 * flag, read afresh on each load.
 */
package com.daltevex.data.source;

import com.daltevex.data.table.RowMajorTableModel;

import javax.swing.table.TableModel;
import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One row per file of a folder.
 */
public class DirectoryDataSource extends AbstractDataSource {
    private static final String[] names = {"Name", "Extension", "Size", "Last Modified", "Directory"};
    private static final Class<?>[] classes = {String.class, String.class, Long.class, Date.class, Boolean.class};

    private final File directory;

    public DirectoryDataSource(File directory) {
        this.directory = directory;
    }

    public TableModel load(Component parent) throws IOException {
        File[] files = directory.listFiles();
        // listFiles returns null when the path is not a readable folder, so that becomes an
        // IOException instead of an empty table.
        if (files == null) {
            throw new IOException("Cannot read the folder " + directory);
        }
        List<Object[]> rows = new ArrayList<Object[]>();
        for (File file : files) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            // Only non-directories whose name has a dot after the first character get an
            // extension: "Report.PDF" gives "pdf", while ".profile" and folders get null.
            String extension = dot > 0 && !file.isDirectory() ? name.substring(dot + 1).toLowerCase().intern() : null;
            rows.add(new Object[]{name, extension, file.length(), new Date(file.lastModified()), file.isDirectory()});
        }
        return new RowMajorTableModel(names, classes, rows);
    }
}

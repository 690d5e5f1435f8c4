package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.util.file.filter.AbstractFileFilter;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * One readable format: its file filter and the data sources for files and URLs of that format.
 */
public abstract class FileURLDataFormat {
    private final AbstractFileFilter fileFilter;
    private final String type;

    protected FileURLDataFormat(AbstractFileFilter fileFilter, String type) {
        this.fileFilter = fileFilter;
        this.type = type;
    }

    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    public String getType() {
        return type;
    }

    public DataSource getDataSource(File file) throws IOException {
        return getDataSource(file.toURI().toURL());
    }

    public abstract DataSource getDataSource(URL url) throws IOException;
}

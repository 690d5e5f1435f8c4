/*
 * Maps files and URLs to data sources by format. Three formats are kept in a fixed list: High-D
 * documents, tab-separated text and comma-separated text, each pairing a file filter with a
 * data-source builder. A lookup either matches the exact class of a chosen file filter or, more
 * often, matches the lowercase extension of the URL path. The first match wins. An unmatched
 * format raises IOException rather than returning null.
 */
package com.daltevex.data.source;

import com.daltevex.data.format.FileURLDataFormat;
import com.daltevex.util.file.filter.CommaDelimitedFileFilter;
import com.daltevex.util.file.filter.DaltevexHigh_DFileFilter;
import com.daltevex.util.file.filter.TabDelimitedFileFilter;

import javax.swing.filechooser.FileFilter;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

/**
 * The readable formats and the data source for a file or URL.
 */
public class DataSourceFactory {
    private static final FileURLDataFormat high_DFormat = new FileURLDataFormat(new DaltevexHigh_DFileFilter(), "application/x-high-d") {
        public DataSource getDataSource(URL url) {
            return new High_DDataSource(url);
        }
    };
    private static final FileURLDataFormat tabFormat = new FileURLDataFormat(new TabDelimitedFileFilter(), "text/tab-separated-values") {
        public DataSource getDataSource(URL url) {
            return new DelimitedDataSource(url, '\t');
        }
    };
    private static final FileURLDataFormat csvFormat = new FileURLDataFormat(new CommaDelimitedFileFilter(), "text/csv") {
        public DataSource getDataSource(URL url) {
            return new DelimitedDataSource(url, ',');
        }
    };
    /**
     * Order matters: the extension lookup returns the first format whose filter lists the
     * extension.
     */
    private static final List<FileURLDataFormat> formats = Arrays.asList(high_DFormat, tabFormat, csvFormat);

    public static FileURLDataFormat getHigh_DDataFormat() {
        return high_DFormat;
    }

    public static List<FileURLDataFormat> getHigh_DDataFormats() {
        return formats;
    }

    public static FileURLDataFormat getTabDelimitedDataFormat() {
        return tabFormat;
    }

    /**
     * Converts the file to a URL and uses the extension lookup below.
     */
    public static DataSource getDataSource(File file) throws IOException {
        return getDataSource(file.toURI().toURL());
    }

    public static DataSource getDataSource(URL url, FileFilter format) throws IOException {
        for (FileURLDataFormat dataFormat : formats) {
            // Compares exact classes, not instanceof, so only a filter of the very same class
            // selects a format; a TabDelimitedFileFilter instance, for example, selects the tab
            // format.
            if (dataFormat.getFileFilter().getClass() == format.getClass()) {
                return dataFormat.getDataSource(url);
            }
        }
        throw new IOException("Unknown format " + format.getDescription());
    }

    public static DataSource getDataSource(URL url) throws IOException {
        String path = url.getPath();
        // Takes the text after the last dot, lowercased: "/data/Cars.CSV" gives "csv"; with no
        // dot, lastIndexOf gives -1 and the whole path is taken.
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        // documents of the sister products share the container of High-D documents
        if (extension.equals("mis") || extension.equals("mtm")) {
            return high_DFormat.getDataSource(url);
        }
        for (FileURLDataFormat dataFormat : formats) {
            if (Arrays.asList(dataFormat.getFileFilter().getExtensions()).contains(extension)) {
                return dataFormat.getDataSource(url);
            }
        }
        throw new IOException("Unknown format of " + url);
    }
}

/*
 * Builds a new industry-browser table on every load, with a progress monitor parented to the
 * caller's component.
 */
package com.daltevex.data.source;

import com.daltevex.data.table.YahooIndustryBrowserTableModel;
import nu.xom.ParsingException;

import javax.swing.ProgressMonitor;
import javax.swing.table.TableModel;
import java.awt.Component;
import java.io.IOException;

/**
 * The companies of all industries with fresh quotes on each load.
 */
public class YahooIndustryBrowserDataSource extends AbstractDataSource {
    public TableModel load(Component parent) throws IOException {
        try {
            // The maximum of Integer.MAX_VALUE holds only until the table's fetch resets it to the
            // number of industries.
            return new YahooIndustryBrowserTableModel(new ProgressMonitor(parent, "Retrieving indicators", "", 0, Integer.MAX_VALUE));
        } catch (ParsingException e) {
            // Wraps XML parsing failures so callers only deal with the IOException that load
            // declares.
            throw new IOException(e);
        }
    }
}

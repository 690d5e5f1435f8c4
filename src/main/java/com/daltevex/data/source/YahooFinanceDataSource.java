/*
 * Keeps a list of ticker symbols and builds a new YahooFinanceTableModel from them on every load,
 * so each load fetches quotes again.
 */
package com.daltevex.data.source;

import com.daltevex.data.table.YahooFinanceTableModel;

import javax.swing.ProgressMonitor;
import javax.swing.table.TableModel;
import java.awt.Component;

/**
 * Fresh quotes of the given symbols on each load.
 */
public class YahooFinanceDataSource extends AbstractDataSource {
    private final String[] symbols;

    public YahooFinanceDataSource(String[] symbols) {
        this.symbols = symbols;
    }

    public TableModel load(Component parent) {
        // The progress monitor is parented to the caller's component and passed to the model.
        return new YahooFinanceTableModel(symbols, new ProgressMonitor(parent, "Retrieving indicators", "", 0, Integer.MAX_VALUE));
    }
}

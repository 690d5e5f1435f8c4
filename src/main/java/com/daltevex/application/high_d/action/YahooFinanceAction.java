/*
 * Builds a new application document on a background thread from data retrieved for one symbol. A
 * ProgressMonitor is created on the calling thread and passed to YahooFinanceTableModel. The model
 * wraps that table in a DefaultDataFrame alongside a YahooFinanceDataSource for the same symbols
 * array. The result reaches newData inside a FileDataModel named after the action, and the
 * component's cursor shows waiting while this runs.
 */
package com.daltevex.application.high_d.action;

import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.file.FileDataModel;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.GUIApplicationAction;
import com.daltevex.application.high_d.High_DGUIApplication;
import com.daltevex.application.high_d.model.DefaultHighDModel;
import com.daltevex.application.high_d.model.High_DModel;
import com.daltevex.data.source.YahooFinanceDataSource;
import com.daltevex.data.table.YahooFinanceTableModel;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.util.logging.Logging;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;

/**
 * Imports Yahoo! Finance data.
 */
public class YahooFinanceAction extends GUIApplicationAction {

    private final High_DGUIApplication application;
    private final String name;
    /**
     * Always a one-element array holding the symbol passed to the constructor.
     */
    private final String[] symbols;
    private final Component component;


    public YahooFinanceAction(final High_DGUIApplication application, String name, String symbol, Component component) {
        super(name);
        this.application = application;
        this.name = name;
        this.symbols = new String[] {symbol};
        this.component = component;
        install(application);
    }

    public GUIApplication getApplication() {
        return application;
    }

    public void actionPerformedDetached(ActionEvent e) {
        // The range is 0 to Integer.MAX_VALUE; how far the table model advances it is up to that
        // model. The monitor decides after 50 ms whether to pop up, and pops up after 50 ms.
        final ProgressMonitor progressMonitor = new ProgressMonitor(component,
                "Retrieving indicators",
                "",
                0,
                Integer.MAX_VALUE);
        progressMonitor.setMillisToDecideToPopup(50);
        progressMonitor.setMillisToPopup(50);

        new Thread(new Runnable() {
            public void run() {
                if (component != null) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            component.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                        }
                    });
                }

                // The same symbols array is shared by the table model and the data source.
                final YahooFinanceTableModel tableModel
                        = new YahooFinanceTableModel(symbols, progressMonitor);
                final High_DModel model = new DefaultHighDModel(new YahooFinanceDataSource(symbols), new DefaultDataFrame(tableModel), null);

                // The document file name is the action name plus .mhd. openData is empty because
                // the model already holds the data.
                FileDataModel fileDataModel = new FileDataModel(application.getFileFormat(), new File(name + ".mhd")) {
                    public void openData() throws DataModelException {        
                    }

                    public Object getData() {
                        return model;
                    }
                };
                // Only a DataModelException from newData is caught here; it is logged, and the
                // cursor is still restored below.
                try {
                    getApplication().newData(fileDataModel);
                } catch (DataModelException e1) {
                    Logging.getInstance().process(e1);
                }

                if (component != null) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            component.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        }
                    });
                }
            }
        }).start();
    }

}

/*
 * Builds a new application document named Industry Browser from data retrieved on a background
 * thread. YahooIndustryBrowserTableModel receives a ProgressMonitor created on the calling thread.
 * Its table, wrapped in a DefaultDataFrame, joins a YahooIndustryBrowserDataSource in a
 * DefaultHighDModel, which reaches newData inside a FileDataModel. I/O and XML parsing failures
 * are logged, and a finally block restores the component's cursor however the load ends.
 */
package com.daltevex.application.high_d.action;

import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.file.FileDataModel;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.GUIApplicationAction;
import com.daltevex.application.high_d.High_DGUIApplication;
import com.daltevex.application.high_d.model.DefaultHighDModel;
import com.daltevex.application.high_d.model.High_DModel;
import com.daltevex.data.source.YahooIndustryBrowserDataSource;
import com.daltevex.data.table.YahooIndustryBrowserTableModel;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.util.logging.Logging;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;

import nu.xom.ParsingException;

/**
 * Imports Yahoo! Industry Browser data.
 */
public class YahooIndustryBrowserAction extends GUIApplicationAction {

    private final High_DGUIApplication application;
    private final Component component;

    public YahooIndustryBrowserAction(final High_DGUIApplication application, Component component) {
        // The label is fixed; unlike the other import actions here, this one takes no name, symbol
        // or URL.
        super("Industry Browser");
        this.application = application;
        this.component = component;
        install(application);
    }

    public GUIApplication getApplication() {
        return application;
    }

    public void actionPerformedDetached(ActionEvent e) {
        // The monitor is made before the thread starts and handed to the table model. Its range is
        // 0 to Integer.MAX_VALUE, with 50 ms to decide and 50 ms to pop up.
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
                    // Queued to the event thread because the cursor is changed from the loading
                    // thread.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            component.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                        }
                    });
                }

                try {
                    // The IOException and ParsingException caught below arise while the model is
                    // being built; they are logged, and no document is created.
                    final YahooIndustryBrowserTableModel tableModel
                            = new YahooIndustryBrowserTableModel(progressMonitor);
                    final High_DModel model = new DefaultHighDModel(new YahooIndustryBrowserDataSource(), new DefaultDataFrame(tableModel), null);

                    String title = "Industry Browser";
                    // The file name is always Industry Browser.mhd, whatever data was retrieved.
                    FileDataModel fileDataModel = new FileDataModel(application.getFileFormat(), new File(title + ".mhd")) {
                        public void openData() throws DataModelException {
                        }

                        public Object getData() {
                            return model;
                        }
                    };
                    try {
                        // A DataModelException from newData is logged inside the outer try, so the
                        // finally block still runs.
                        getApplication().newData(fileDataModel);
                    } catch (DataModelException e) {
                        Logging.getInstance().process(e);
                    }
                } catch (IOException e) {
                    Logging.getInstance().process(e);
                } catch (ParsingException e) {
                    Logging.getInstance().process(e);
                } finally {
                    // Placed in finally so that the default cursor comes back after success, after
                    // a logged failure, or after an unchecked exception.
                    if (component != null) {
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                component.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            }
                        });
                    }
                }
            }
        }).start();
    }
}

/*
 * Loads data from a fixed URL, given at construction, into a new application document on a
 * background thread. DataSourceFactory picks the data source for the URL, and the loaded table
 * becomes a DefaultDataFrame inside a DefaultHighDModel. That model reaches the application's
 * newData inside a FileDataModel named after the action. While loading, the component, when not
 * null, shows a wait cursor.
 */
package com.daltevex.application.high_d.action;

import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.file.FileDataModel;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.GUIApplicationAction;
import com.daltevex.application.high_d.High_DGUIApplication;
import com.daltevex.application.high_d.model.DefaultHighDModel;
import com.daltevex.application.high_d.model.High_DModel;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.util.logging.Logging;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

/**
 * An action to open a given URL
 */
public class URLOpenAction extends GUIApplicationAction {
    private final High_DGUIApplication application;
    /**
     * Serves both as the action label and as the base of the document file name.
     */
    private final String name;
    private final URL url;
    private final Component component;

    public URLOpenAction(final High_DGUIApplication application, String name, URL url, Component component) {
        super(name);
        this.application = application;
        this.name = name;
        this.url = url;
        this.component = component;
        install(application);
    }

    public GUIApplication getApplication() {
        return application;
    }

    public void actionPerformedDetached(ActionEvent e) {
        // Each trigger starts a separate thread and runs a fresh load of the same URL.
        new Thread(new Runnable() {
            public void run() {
                if (component != null) {
                    // Cursor changes are queued to the event thread because this runs on the
                    // loading thread.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            component.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                        }
                    });
                }


                try {
                    DataSource dataSource = DataSourceFactory.getDataSource(url);
                    TableModel tableModel = dataSource.load(component);
                    final High_DModel model = new DefaultHighDModel(dataSource, new DefaultDataFrame(tableModel), null);
                    // For example, an action named Sales gives the file name Sales.mhd. openData
                    // is empty because the model is already built.
                    FileDataModel fileDataModel = new FileDataModel(application.getFileFormat(), new File(name + ".mhd")) {
                        public void openData() throws DataModelException {
                        }

                        public Object getData() {
                            return model;
                        }
                    };
                    try {
                        // A DataModelException from newData is logged, and the cursor is still
                        // restored below.
                        getApplication().newData(fileDataModel);
                    } catch (DataModelException e) {
                        Logging.getInstance().process(e);
                    }
                } catch (IOException e) {
                    // I/O and SQL failures while loading are logged and no document is created;
                    // execution continues to the cursor reset.
                    Logging.getInstance().process(e);
                } catch (SQLException e) {
                    Logging.getInstance().process(e);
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

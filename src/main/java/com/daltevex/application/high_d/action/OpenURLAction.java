/*
 * Shows a modal dialog for entering a URL. When the dialog's action fires, the data behind that
 * URL is loaded on a background thread into a new application document. The dialog and its action
 * are built on first use, and later invocations show the same dialog instance. DataSourceFactory
 * picks the data source for the URL, and the loaded table is wrapped in a DefaultHighDModel that
 * reaches newData inside a FileDataModel. The dialog is hidden only after newData succeeds;
 * failures are reported against the dialog and leave it showing.
 */
package com.daltevex.application.high_d.action;

import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.file.FileDataModel;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.GUIApplicationAction;
import com.daltevex.application.high_d.High_DGUIApplication;
import com.daltevex.application.high_d.model.DefaultHighDModel;
import com.daltevex.application.high_d.model.High_DModel;
import com.daltevex.data.db.OpenURLDialog;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.util.logging.Logging;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

/**
 * An action to browse for an URL
 */
public class OpenURLAction extends GUIApplicationAction {

    private final High_DGUIApplication application;
    private final URL url;
    private final Component component;

    /**
     * Created by the first actionPerformedDetached and kept for later calls.
     */
    private OpenURLDialog dialog;

    public OpenURLAction(final High_DGUIApplication application, URL url, Component component) {
        super("Open URL...");
        this.application = application;
        this.url = url;
        this.component = component;
        install(application);
    }

    public GUIApplication getApplication() {
        return application;
    }

    public void actionPerformedDetached(ActionEvent e) {
        // The loading action is attached only once, at the same time the dialog is created.
        if (dialog == null) {
            dialog = new OpenURLDialog();
            AbstractAction action = new AbstractAction() {
                public void actionPerformed(final ActionEvent e) {
                    // Loading runs on its own thread, so the event thread serving the modal dialog
                    // is not blocked while the data source loads.
                    new Thread(new Runnable() {
                        public void run() {
                            if (component != null) {
                                SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {
                                        component.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                                    }
                                });
                            }

                            try {
                                // The dialog's text is parsed as a URL; a malformed value throws,
                                // and the catch below logs it like any other failure.
                                DataSource dataSource = DataSourceFactory.getDataSource(new URL(dialog.getURL()));
                                final High_DModel model = new DefaultHighDModel(dataSource, new DefaultDataFrame(dataSource.load(component)), null);
                                // The document file name is the full URL text with .mhd appended,
                                // not just the URL's last segment.
                                FileDataModel fileDataModel = new FileDataModel(application.getFileFormat(), new File(dialog.getURL() + ".mhd")) {
                                    public void openData() throws DataModelException {
                                    }

                                    public Object getData() {
                                        return model;
                                    }
                                };
                                try {
                                    getApplication().newData(fileDataModel);
                                    // Hidden on the event thread, and only once newData has
                                    // returned without an exception.
                                    SwingUtilities.invokeLater(new Runnable() {
                                        public void run() {
                                            dialog.setVisible(false);
                                        }
                                    });
                                } catch (DataModelException e) {
                                    Logging.getInstance().process(dialog, e);
                                }
                            } catch (Exception e) {
                                // Because this catches Exception, failures in parsing, loading or
                                // model building are all reported against the dialog, and the
                                // cursor reset below still runs.
                                Logging.getInstance().process(dialog, e);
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
            };
            dialog.setAction(action);
        }

        // Since the dialog is modal, setVisible(true) blocks the caller until the dialog is
        // hidden. setLocationRelativeTo(null) centres it on the screen.
        dialog.setModal(true);
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
    }
}

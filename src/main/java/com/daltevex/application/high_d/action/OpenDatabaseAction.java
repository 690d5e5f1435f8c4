/*
 * Opens a dataset from a JDBC query and hands it to the application as a new document. The
 * database dialog and its action are created on first use and reused. Each time the dialog's
 * action fires, a background thread connects with the dialog's URL, user and password, runs the
 * query into a row-major table model and wraps it in a DefaultHighDModel. That model is exposed
 * through a FileDataModel whose data is already loaded, and the application opens it through
 * newData. Cursor changes and hiding the dialog go back to the Swing event thread, and failures
 * are logged against the dialog.
 */
package com.daltevex.application.high_d.action;

import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.file.FileDataModel;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.GUIApplicationAction;
import com.daltevex.application.high_d.High_DGUIApplication;
import com.daltevex.application.high_d.model.DefaultHighDModel;
import com.daltevex.data.db.OpenDatabaseDialog;
import com.daltevex.data.source.JDBCDataSource;
import com.daltevex.data.table.RowMajorTableModel;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.util.logging.Logging;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.AbstractAction;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;

/**
 * File action creating a new dataset.
 */
public class OpenDatabaseAction extends GUIApplicationAction {

    private final High_DGUIApplication application;
    private final URL url;
    private final Component component;
    /**
     * Created on the first invocation and kept, so the connection details entered there remain for
     * later opens.
     */
    private OpenDatabaseDialog dialog;

    public OpenDatabaseAction(final High_DGUIApplication application, URL url, final Component component) {
        super("Open Database...");
        this.application = application;
        this.url = url;
        this.component = component;
        install(application);
    }

    public GUIApplication getApplication() {
        return application;
    }

      public void actionPerformedDetached(ActionEvent event) {
          if (dialog == null) {
              dialog = new OpenDatabaseDialog();

              final AbstractAction action = new AbstractAction() {
                  public void actionPerformed(ActionEvent e) {
                      // Parented to the component; both popup thresholds are set to 50 ms.
                      final ProgressMonitor progressMonitor = new ProgressMonitor(component,
                                                   "Retrieving dataset",
                                                   "", 0, Integer.MAX_VALUE);
                      progressMonitor.setMillisToDecideToPopup(50);
                      progressMonitor.setMillisToPopup(50);
                      // The connection and query run off the event thread, so every Swing call
                      // inside it goes through invokeLater.
                      Thread thread = new Thread(new Runnable() {
                          public void run() {
                              if (component != null) {
                                  SwingUtilities.invokeLater(new Runnable() {
                                      public void run() {
                                          component.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                                      }
                                  });
                              }
                              try {
                                  final char[] chars = dialog.getPassword();
                                  // new String copies the array, so clearing the chars below
                                  // leaves this string intact for the JDBCDataSource built later.
                                  String password = new String(chars);
                                  final Connection con = DriverManager.getConnection(
                                          dialog.getURL(),
                                          dialog.getUsername(), password);

                                  // blank the chars in the password once the connection is opened
                                  for (int i = 0; i < chars.length; i++) {
                                      chars[i] = 0;
                                  }

                                  RowMajorTableModel dataTableModel;
                                  try {
                                      PreparedStatement statement = con.prepareStatement(dialog.getQuery());
                                      ResultSet resultSet = statement.executeQuery();
                                      // The dialog's driver is passed along with the result set,
                                      // and the rows are read here, before the statement and
                                      // connection are closed.
                                      dataTableModel = new RowMajorTableModel(dialog.getDatabaseDriver(), resultSet);
                                      statement.close();
                                  } finally {
                                      // Closes the connection even when preparing or executing the
                                      // query throws; the exception then reaches the outer catch.
                                      con.close();
                                  }

                                  // The data source keeps the connection details and the query,
                                  // and the data frame wraps the table model that was already
                                  // read.
                                  final DefaultHighDModel model = new DefaultHighDModel(new JDBCDataSource(dialog.getDatabaseDriver(), dialog.getURL(), dialog.getUsername(), password, dialog.getQuery()), new DefaultDataFrame(dataTableModel), null);
                                  // The file name is the JDBC URL with .mhd appended; openData is
                                  // empty because the data is already in memory, and getData
                                  // returns the model.
                                  FileDataModel fileDataModel = new FileDataModel(application.getFileFormat(), new File(dialog.getURL() + ".mhd")) {
	                                   public void openData() throws DataModelException {
                                     }
                                     public Object getData() {
                                         return model;
                                     }                                            
                                 };
                                  try {
                                      // newData runs on this background thread; the dialog is
                                      // hidden only after it succeeds, so on failure the dialog
                                      // stays open with its entries.
                                      getApplication().newData(fileDataModel);
                                      SwingUtilities.invokeLater(new Runnable() {
                                          public void run() {
                                              dialog.setVisible(false);
                                          }
                                      });
                                  } catch (DataModelException e) {
                                      Logging.getInstance().process(dialog, e);
                                  }

                              } catch (Exception e) {
                                  Logging.getInstance().process(dialog, e);
                              }
                              // Resets the cursor after success and after any caught failure
                              // alike.
                              if (component != null) {
                                  SwingUtilities.invokeLater(new Runnable() {
                                      public void run() {
                                          component.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                                      }
                                  });
                              }
                          }
                      });
                      thread.start();
                  }
              };
              dialog.setAction(action);
          }
          // Modal, so this call blocks until the dialog is hidden; setLocationRelativeTo(null)
          // centres it on screen.
          dialog.setModal(true);
          dialog.pack();
          dialog.setLocationRelativeTo(null);
          dialog.setVisible(true);
      }
}

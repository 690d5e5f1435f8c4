/*
 * Lets the user pick a directory, or takes one from a caller, and loads it on a background thread
 * into a new document of the application. The action event, openFileAutomatic and openFile all end
 * in loadDirectory. That method builds a DirectoryDataSource, loads its table, wraps it in a
 * DefaultHighDModel and passes that to the application's newData inside a FileDataModel. While
 * loading, the container, when not null, shows a wait cursor. The enabled state is set once, at
 * construction, from the security manager's read permission.
 */
package com.daltevex.application.high_d.action;

import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.file.FileDataModel;
import com.jidesoft.app.framework.gui.FileDialogRequest;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.swing.FolderChooser;
import com.daltevex.application.high_d.High_DGUIApplication;
import com.daltevex.application.high_d.model.DefaultHighDModel;
import com.daltevex.application.high_d.model.High_DModel;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.DirectoryDataSource;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.DirectoryFileFilter;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.swing.action.AbstractMAction;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableModel;

import nu.xom.Element;

/**
 * Opens a file directory.
 */
public class OpenDirectoryAction extends AbstractMAction {
    /**
     * Application whose file format is given to the new document and which receives it through
     * newData.
     */
    private final High_DGUIApplication application;
    /**
     * Component whose cursor signals loading; it may be null, and then the cursor is never
     * changed.
     */
    private final Container container;

    private static final AbstractFileFilter directoryFilter = new DirectoryFileFilter();
    /**
     * Same instance as directoryFilter; openFileAutomatic uses it to list candidate entries of the
     * working directory.
     */
    private final AbstractFileFilter fileFilter = directoryFilter;
    /**
     * Filters tried in order when one is chosen for a file; it holds only directoryFilter.
     */
    private static final FileFilter[] fileFilters;

    static {
        fileFilters = new FileFilter[]{directoryFilter};
    }

    public OpenDirectoryAction(High_DGUIApplication application, Container container, ResourcesModel resourcesModel) {
        super("Open Directory", "action.opendirectory.label", true, resourcesModel);
        this.application = application;
        this.container = container;

        // The icon is optional: if the resource is not found, the action gets no small icon.
        URL url = resourcesModel.getUrl("Open16.gif");
        if (url != null) {
            putValue(AbstractAction.SMALL_ICON, new ImageIcon(url));
        }
        updateEnabledState();
    }

    public GUIApplication getApplication() {
        return application;
    }

    /**
     * Returns the first filter in fileFilters that accepts file, or null when none does. With the
     * single entry, the result is either directoryFilter or null; openDirectory repeats the same
     * search inline.
     */
    public static FileFilter getFileFilter(File file) {
        FileFilter filter = null;
        for (FileFilter fileFilter : fileFilters) {
            if (fileFilter.accept(file)) {
                filter = fileFilter;
                break;
            }
        }
        return filter;
    }

    public void actionPerformed(ActionEvent e) {
        // Passing null always makes openDirectory show the directory dialog.
        openDirectory(null);
    }

    public void openFileAutomatic(File importFile, String icon, String settings, String layout, String selection, String nodeselection) {
        // Without an explicit file, an entry of the working directory is used only if it is the
        // single one accepted by fileFilter. With zero or two such entries, importFile stays null
        // and openDirectory falls back to the dialog.
        if (importFile == null) {
            File currentDir = new File(System.getProperty("user.dir"));
            File[] files = currentDir.listFiles(fileFilter);
            if (files.length == 1) {
                importFile = files[0];
            }
        }

        openDirectory(importFile);
    }

    void openDirectory(File importFile) {
        FileFilter fileFilter = null;
        // A path that does not exist is treated like no path: the user is asked to select a
        // directory, starting at the working directory.
        if (importFile == null || !importFile.exists()) {
            final String currentDir = System.getProperty("user.dir");

            final FolderChooser chooser = new FolderChooser(new File(currentDir));

            importFile = FileDialogRequest.showSelectDirectoryDialog(application, new File(currentDir));
        }

        // fileFilter is still null at this point, so the search below runs whenever a file is
        // known.
        if (importFile != null && fileFilter == null) {
            for (FileFilter _fileFilter : fileFilters) {
                if (_fileFilter.accept(importFile)) {
                    fileFilter = _fileFilter;
                    break;
                }
            }
        }

        // If the dialog yields null, or the path still does not exist, nothing is loaded.
        if (importFile != null && importFile.exists()) {
            loadDirectory(importFile, null, fileFilter);
        }
    }

    public void openFile(File file, FileFilter fileFilter) {
        // Unlike openDirectory, this skips the existence check and any dialog; the given file goes
        // straight to loadDirectory.
        loadDirectory(file, null, fileFilter);
    }

    /**
     * Returns at once while the work runs on a new thread. When element is not null, model.load
     * applies it after the table is built; both callers here pass null.
     */
    private void loadDirectory(final File dir, final Element element, final FileFilter fileFilter) {
        new Thread(new Runnable() {
            public void run() {
                if (container != null) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            // Cursor changes are queued to the event dispatch thread because this
                            // code runs on the loading thread.
                            container.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                        }
                    });
                }
                try {
                    DataSource dataSource = new DirectoryDataSource(dir);
                    TableModel tableModel = dataSource.load(container);
                    // The table loaded from the data source becomes a DefaultDataFrame, and the
                    // model keeps the data source as well.
                    final High_DModel model = new DefaultHighDModel(dataSource, new DefaultDataFrame(tableModel), null);
                    if (element != null) {
                        model.load(element);
                    }

                    // The document file name is the directory's last name plus .mhd; for example,
                    // a directory /data/sales gives sales.mhd. openData is empty because the model
                    // is already built, and getData hands that model over.
                    FileDataModel fileDataModel = new FileDataModel(application.getFileFormat(), new File(dir.getName() + ".mhd")) {
                        public void openData() throws DataModelException {
                        }

                        public Object getData() {
                            return model;
                        }
                    };
                    // A DataModelException from newData is logged and does not skip the cursor
                    // reset below.
                    try {
                        getApplication().newData(fileDataModel);
                    } catch (DataModelException e) {
                        Logging.getInstance().process(e);
                    }

                } catch (IOException e) {
                    // I/O and SQL failures while building or loading the data source are logged,
                    // and no document is created.
                    Logging.getInstance().process(e);
                } catch (SQLException e) {
                    Logging.getInstance().process(e);
                }

                // Restores the default cursor once the load attempt ends; this is queued on the
                // event thread after the wait cursor.
                if (container != null) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            container.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * The action is enabled when there is no security manager or when it allows reading the
     * current directory. Any exception from the check, such as a SecurityException, disables the
     * action.
     */
    private void updateEnabledState() {
        try {
            final SecurityManager security = System.getSecurityManager();
            if (security != null) {
                security.checkRead(".");
            }
            setEnabled(true);
        } catch (Exception e) {
            setEnabled(false);
        }
    }
}

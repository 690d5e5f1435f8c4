/*
 * Builds the desktop application window for High_D on a file-based application framework. The
 * constructor registers the native file format and every import format, all shown in
 * High_DDataView, along with a pass-through data model factory, per-platform UI tweaks, the action
 * map, menus, help, splash and About, and a closing hook that saves the look and feel. newData and
 * openData load a URL eagerly through a DataSource and hand the framework a FileDataModel that
 * already holds a DefaultHighDModel. run, open and setArgs share the started flag and stored
 * arguments under the object lock, so a file requested before startup becomes a startup argument.
 */
package com.daltevex.application.high_d;

import com.jidesoft.app.framework.ActionResourcesBinding;
import com.jidesoft.app.framework.ApplicationLifecycleAdapter;
import com.jidesoft.app.framework.ApplicationLifecycleEvent;
import com.jidesoft.app.framework.ApplicationVetoException;
import com.jidesoft.app.framework.BasicDataModel;
import com.jidesoft.app.framework.BasicDataModelFactory;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.app.framework.file.FileDataModel;
import com.jidesoft.app.framework.gui.DialogAdapter;
import com.jidesoft.app.framework.gui.DialogEvent;
import com.jidesoft.app.framework.gui.FileDialogRequest;
import com.jidesoft.app.framework.gui.FileDialogRequestHandler;
import com.jidesoft.app.framework.gui.OSApplicationCustomizer;
import com.jidesoft.app.framework.gui.StandardDialogRequest;
import com.jidesoft.app.framework.gui.plaf.crossplaf.CrossPlatformApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.linux.gnome.LinuxGnomeApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.macosx.MacOSXApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.windowsxp.WindowsXPApplicationUIManager;
import com.daltevex.application.VersionModel;
import com.daltevex.application.high_d.file.High_DFileFormat;
import com.daltevex.application.high_d.file.ImportFileFormat;
import com.daltevex.application.high_d.model.DefaultHighDModel;
import com.daltevex.application.high_d.view.High_DDataView;
import com.daltevex.data.format.FileURLDataFormat;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.jdaf.MFileBasedApplication;
import com.daltevex.jdaf.Splash;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.file.filter.DaltevexHigh_DFileFilter;
import com.daltevex.util.registration.LicenseHelper;
import com.daltevex.util.registration.RegisterAction;
import com.daltevex.util.swing.plaf.action.LookAndFeelAction;
import com.daltevex.util.swing.window.AboutPanel;
import com.daltevex.util.swing.window.SplashPanel;
import com.daltevex.util.update.CheckForUpdateAction;
import com.daltevex.util.update.NewUpdateAction;
import com.daltevex.util.update.NoUpdateAction;
import com.daltevex.util.update.UpdateAction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.sql.SQLException;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.table.TableModel;

/**
 * Application subclass that holds the High_D instance and adds URL loading, deferred file opening
 * and a readiness wait to the framework's file handling.
 */
public class High_DGUIApplication extends MFileBasedApplication {
    /**
     * Owning High_D instance; its resources model feeds the menus, splash, About panel, license
     * data, update settings and saved preferences.
     */
    private final High_D app;
    /**
     * Arguments stored by setArgs or open before startup; when non-null, run uses them instead of
     * its own parameter.
     */
    private String[] args;
    /**
     * Set by run and read by open to choose between opening now and storing the file name; both
     * methods hold the object lock.
     */
    private boolean started = false;
    /**
     * Native format, returned by getFileFormat and given to each FileDataModel that newData and
     * openData build.
     */
    public final High_DFileFormat fileFormat;

    /**
     * Setup order matters: actions must be registered before the menu bar customizer, and the
     * About dialog is configured through the UI manager that customizePlatformUI has just
     * adjusted.
     */
    public High_DGUIApplication(High_D app, Action mainAction) {
        super(High_D.getApplicationModel(), mainAction);
        this.app = app;

        try {
            // Linkage errors and runtime failures are caught, so the application is still built
            // when the launcher integration cannot load.
            LauncherHelper.install(this);
        } catch (UnsatisfiedLinkError | NoClassDefFoundError | RuntimeException e) {
        }

    	// Allow changing the file format
    	getFileHandlingFeature().setAllowFormatChanges(true);

        // The anonymous subclass supplies the application's root window as the dialog parent for
        // this format.
        fileFormat = new High_DFileFormat(DataSourceFactory.getHigh_DDataFormat(), High_D.getApplicationModel()) {
            @Override
            protected Component getDialogParent() {
                return High_DGUIApplication.this.getRootWindow();
            }
        };
        addFileMapping(fileFormat, High_DDataView.class);
        // Every other format from the factory is registered as an ImportFileFormat; the reference
        // comparison skips the native format so it is mapped only once.
        for (FileURLDataFormat format : DataSourceFactory.getHigh_DDataFormats()) {
            if (format != DataSourceFactory.getHigh_DDataFormat()) {
                addFileMapping(new ImportFileFormat(format) {
                    @Override
                    protected Component getDialogParent() {
                        return High_DGUIApplication.this.getRootWindow();
                    }
                }, High_DDataView.class);
            }
        }

        // Returns an object that is already a DataModel, such as the FileDataModel built in
        // newData and openData, unchanged instead of having the base factory create a new model
        // from it.
        addDataModelFactory(new BasicDataModelFactory(BasicDataModel.class) {
            @Override
            public DataModel createDataModel(Object data) throws DataModelException {
                if (data instanceof DataModel) {
                    return (DataModel) data;
                }
                return super.createDataModel(data);
            }
        });

        // Turns off toolbars and AWT file dialogs before the actions and menus are added.
        customizePlatformUI();
        // Edits the framework's default action map, so the menu customizer added next sees the
        // final set of actions.
        registerActions(getActionMap());

        addMenuBarCustomizer(new High_DMenuBarCustomizer(this, app.getResourcesModel()));

        // Help opens the online documentation
        setHelp(new High_DHelpSource("http://www.product.example/documentation/", null));

        // The About image comes from the splash.jpg resource, and installSplashAndAbout configures
        // the About dialog only when it is non-null.
        Image aboutImage = new ImageIcon(app.getResourcesModel().getUrl("splash.jpg")).getImage();
        installSplashAndAbout(aboutImage);

        placeholder();

        // Remember the look and feel on exit
        addLifecycleListener(new ApplicationLifecycleAdapter() {
            public void applicationClosing(ApplicationLifecycleEvent e) throws ApplicationVetoException {
                ResourcesModel model = app.getResourcesModel();
                model.getPropertiesModel().setValue("lookandfeel", LookAndFeelAction.getCurrentLookAndFeelName());
                model.savePreferences();
            }
        });
    }

    /**
     * Narrows the return type, so callers get the High_DFileFormat without a cast.
     */
    @Override
    public High_DFileFormat getFileFormat() {
        return fileFormat;
    }

    /**
     * customize(this) calls the overload that matches the active UI manager; all four switch to
     * Swing file dialogs, and all but the Mac OS X one also turn toolbars off.
     */
    private void customizePlatformUI() {
        new OSApplicationCustomizer() {
            public void customizeApplication(CrossPlatformApplicationUIManager applicationUIManager) {
                applicationUIManager.getToolBarsUI().setUsesToolBars(false);

                // The cast relies on the handler registered for FileDialogRequest being a
                // FileDialogRequestHandler; any other handler type throws ClassCastException.
                final FileDialogRequestHandler fileDialogRequestHandler = (FileDialogRequestHandler) applicationUIManager.getDialogsUI().getDialogHandler(FileDialogRequest.class);
                fileDialogRequestHandler.setUseAWTFileDialogs(false);
            }

            public void customizeApplication(LinuxGnomeApplicationUIManager applicationUIManager) {
                applicationUIManager.getToolBarsUI().setUsesToolBars(false);

                final FileDialogRequestHandler fileDialogRequestHandler = (FileDialogRequestHandler) applicationUIManager.getDialogsUI().getDialogHandler(FileDialogRequest.class);
                fileDialogRequestHandler.setUseAWTFileDialogs(false);
            }

            public void customizeApplication(MacOSXApplicationUIManager applicationUIManager) {
                final FileDialogRequestHandler fileDialogRequestHandler = (FileDialogRequestHandler) applicationUIManager.getDialogsUI().getDialogHandler(FileDialogRequest.class);
                fileDialogRequestHandler.setUseAWTFileDialogs(false);
            }

            public void customizeApplication(WindowsXPApplicationUIManager applicationUIManager) {
                applicationUIManager.getToolBarsUI().setUsesToolBars(false);

                final FileDialogRequestHandler fileDialogRequestHandler = (FileDialogRequestHandler) applicationUIManager.getDialogsUI().getDialogHandler(FileDialogRequest.class);
                fileDialogRequestHandler.setUseAWTFileDialogs(false);
            }
        }.customize(this);
    }

    /**
     * Installs the splash screen and, if an image is given, an undecorated About dialog.
     *
     * @param aboutBoxImage the image of the about box
     */
    private void installSplashAndAbout(Image aboutBoxImage) {
        // The splash is a lifecycle listener built on a SplashPanel of splash.jpg, so it follows
        // the application's startup events.
        addLifecycleListener(new Splash(new SplashPanel(app.getResourcesModel(), "splash.jpg", getApplicationModel(), true), 2000L));

        if (aboutBoxImage != null) {
                JPanel contentPane = new JPanel(new BorderLayout(0, 0));
                AboutPanel aboutPanel = new AboutPanel(app.getResourcesModel(), "about.jpg", getApplicationModel());
                contentPane.add(aboutPanel);

                // Handle default About... window implementation by showing a Swing dialog
                StandardDialogRequest about = (StandardDialogRequest) getApplicationUIManager().getDialogsUI().getQueuedDialogRequest("aboutDialog");
                about.setUseWindowDecorations(false);
                about.setContentComponent(contentPane);
                // The JDialog exists only once it is showing, so the border is cleared and the
                // panel's listener wired here; each showing replaces the listener with one bound
                // to the current dialog, which it hides and disposes.
                about.setDialogListener(new DialogAdapter() {
                    @Override
                    public void dialogShowing(DialogEvent event) {
                        final JDialog dialog = (JDialog) event.getDialog();
                        ((JPanel) dialog.getContentPane()).setBorder(null);

                        aboutPanel.setActionListener(new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                dialog.setVisible(false);
                                dialog.dispose();
                            }
                        });
                    }
                });
        }
    }

    private void placeholder() {
    }

    /**
     * Converters are installed first, so actions built below can take their labels from this
     * class's resources. Framework defaults are then removed; "selectAll" is removed and put back,
     * which replaces the default with SelectAllAction.
     */
    private void registerActions(ActionMap actionMap) {
        ActionResourcesBinding.installActionConverters(Resources.getInstance(High_DGUIApplication.class), High_DGUIApplication.class);

        actionMap.remove("new");
        actionMap.remove("delete");

        actionMap.remove("selectAll");
        actionMap.remove("copy");
        actionMap.remove("cut");
        actionMap.remove("paste");

        actionMap.remove("preferences");

        // The map key and the key passed to the action are the same resource label key.
        actionMap.put("action.exportgraphics.label", new ExportGraphicsAction(this, "action.exportgraphics.label"));
        actionMap.put("action.exportdata.label", new ExportDataAction(this, "action.exportdata.label"));

        actionMap.put("importSettings", new ImportSettingsAction(this, "importSettings"));
        actionMap.put("exportSettings", new ExportSettingsAction(this, "exportSettings"));
        actionMap.put("exportToClipboard", new ExportToClipboardAction(this, "exportToClipboard"));
        actionMap.put("reload", new ReloadAction(this, "reload"));

        actionMap.put("selectAll", new SelectAllAction(this, "selectAll"));
        actionMap.put("selectInverse", new SelectInverseAction(this, "selectInverse"));
        actionMap.put("selectNone", new SelectNoneAction(this, "selectNone"));
        actionMap.put("filterSelected", new FilterSelectedAction(this, "filterSelected"));
        actionMap.put("filterNone", new FilterNoneAction(this, "filterNone"));
        actionMap.put("newFromActive", new NewFromActiveAction(this, "newFromActive"));


        // The register action loads the stored license data and gets the resources model before
        // LicenseHelper checks that data, and only then is it placed in the map.
        RegisterAction registerAction = new RegisterAction(High_D.getApplicationModel());
        registerAction.loadLicenseData(app.getResourcesModel().getPropertiesModel());
        registerAction.setResourcesModel(app.getResourcesModel());
        LicenseHelper.checkLicenseData(High_D.getApplicationModel(), registerAction, null);
        actionMap.put("register", registerAction);

        // If the update classes cannot be loaded, NoClassDefFoundError is caught, leaving no
        // "update" action and no background check while the rest of the setup continues.
        try {
            getApp();
            VersionModel versionModel = High_D.getApplicationModel().getVersionModel();
            PropertiesModel propertiesModel = getApp().getResourcesModel().getPropertiesModel();
            // This is the menu-driven check: it runs updateAction when an update exists and
            // NoUpdateAction when none does.
            CheckForUpdateAction checkForUpdateAction = new CheckForUpdateAction("https://www.product.example/installers/updates.xml", versionModel, false, propertiesModel);
            UpdateAction updateAction = new UpdateAction("699");
            checkForUpdateAction.setUpdateAction(updateAction);
            checkForUpdateAction.setNoUpdateAction(new NoUpdateAction(null));
            actionMap.put("update", checkForUpdateAction);

            // Silent check for updates in the background
            CheckForUpdateAction backgroundUpdateAction = new CheckForUpdateAction("https://www.product.example/installers/updates.xml", versionModel, true, propertiesModel);
            // The background check wraps the same updateAction in a NewUpdateAction and runs on a
            // plain thread started during construction, off the event thread.
            backgroundUpdateAction.setUpdateAction(new NewUpdateAction(null, getApp().getApplicationModel(), updateAction));
            Thread backgroundCheckForUpdateTask = new Thread(new CheckForUpdateTask(this, backgroundUpdateAction));
            backgroundCheckForUpdateTask.start();
        } catch (NoClassDefFoundError e) {
        }
    }

    /**
     * A URL is loaded at once: DataSource.load gives a TableModel, which is wrapped in a
     * DefaultDataFrame and a DefaultHighDModel. The FileDataModel's openData does nothing and its
     * getData returns that preloaded model. The method returns the FileDataModel built here, not
     * what super.newData returns. IOException and SQLException become a DataModelException reading
     * "Cannot read " plus the URL. Other inputs go straight to the framework.
     */
    @Override
    public DataModel newData(Object data) throws DataModelException {
        DataModel dataModel = null;
        if (data instanceof URL) {
            try {
                final URL url = (URL) data;
                DataSource dataSource = DataSourceFactory.getDataSource(url);
                TableModel tableModel = dataSource.load(null);
                final DefaultHighDModel m = new DefaultHighDModel(dataSource, new DefaultDataFrame(tableModel), null);
                // Decoding turns escapes in the path into characters: for
                // file:/C:/My%20Data/a.csv, getFile gives /C:/My%20Data/a.csv and the File path
                // becomes /C:/My Data/a.csv.
                dataModel = new FileDataModel(getFileFormat(), new File(URLDecoder.decode(url.getFile()))) {
                    public void openData() throws DataModelException {
                    }

                    @Override
                    public Object getData() {
                        return m;
                    }
                };
                super.newData(dataModel);

            } catch (IOException e) {
                throw new DataModelException("Cannot read " + data, e);
            } catch (SQLException e) {
                throw new DataModelException("Cannot read " + data, e);
            }
        } else {
            dataModel = super.newData(data);
        }
        return dataModel;
    }

    /**
     * Follows the same steps as newData, except that the DataSource is chosen with a file filter
     * and the result goes to super.openData.
     */
    @Override
    public DataModel openData(Object data) throws DataModelException {
        DataModel dataModel = null;

        if (data instanceof URL) {
            try {
                final URL url = (URL) data;
                DataSource dataSource = DataSourceFactory.getDataSource(url, new DaltevexHigh_DFileFilter());
                TableModel tableModel = dataSource.load(null);
                final DefaultHighDModel m = new DefaultHighDModel(dataSource, new DefaultDataFrame(tableModel), null);
                dataModel = new FileDataModel(getFileFormat(), new File(URLDecoder.decode(url.getFile()))) {
                    public void openData() throws DataModelException {
                    }

                    @Override
                    public Object getData() {
                        return m;
                    }
                };

                super.openData(dataModel);

            } catch (IOException e) {
                throw new DataModelException("Cannot read " + data, e);
            } catch (SQLException e) {
                throw new DataModelException("Cannot read " + data, e);
            }
        } else {
            dataModel = super.openData(data);
        }
        return dataModel;
    }

    /**
     * started is set before super.run, and stored arguments win over the parameter: after
     * open("a.h") before startup, run(new String[0]) runs with {"a.h"}.
     */
    @Override
    public synchronized void run(String[] args) {
        started = true;
        if (this.args != null) {
            super.run(this.args);
        } else {
            super.run(args);
        }
    }

    /**
     * After startup the String name is passed to openData, which is not a URL, so the framework
     * opens it. Before startup it replaces any stored arguments, so only the last name requested
     * is kept.
     */
    public synchronized void open(String fileName) throws DataModelException {
        if (started) {
            openData(fileName);
        } else {
            setArgs(new String[] { fileName });
        }
    }

    /**
     * Replaces the whole stored array; passing null makes run fall back to its own parameter.
     */
    public synchronized void setArgs(String[] args) {
        this.args = args;
    }

    public High_D getApp() {
        return app;
    }

    /**
     * Blocks the calling thread: it waits 500 ms, then polls every 50 ms for a focused view and
     * then for that view's data model, and finally waits on the parallel coordinates view. The
     * loops have no timeout, interrupts are printed and the loops keep going, and the cast
     * requires the focused view to be a High_DDataView.
     */
    public void waitUntilReady() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        while (getFocusedView() == null) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        High_DDataView view = (High_DDataView) getFocusedView();
        while (view.getDataModel() == null) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        view.getParallelCoordinates().getView().waitUntilReady();
    }
}

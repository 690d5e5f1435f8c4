/*
 * Builds and holds the application's shared Swing actions, wiring each to the properties and
 * resources models, the root pane and the data view passed in. Which actions exist depends on the
 * arguments: the about action needs a parent pane, and the graphics, data and settings
 * import/export actions need a data view, or else those fields stay null. The two settings actions
 * share one file chooser factory, which suggests a file named after the current data model.
 * setModel later hands a loaded model to the settings and reload actions.
 */
package com.daltevex.application.high_d.action;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.file.FileDataModel;
import com.daltevex.application.ApplicationModel;
import com.daltevex.application.high_d.action.export.ExportDataAction;
import com.daltevex.application.high_d.action.export.ExportGraphicsAction;
import com.daltevex.application.high_d.action.export.High_DComponentCustomizer;
import com.daltevex.application.high_d.model.High_DModel;
import com.daltevex.application.high_d.view.High_DDataView;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.file.FileHelper;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.DaltevexHigh_DFileFilter;
import com.daltevex.util.file.filter.DaltevexHigh_DSettingsFileFilter;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.registration.RegisterAction;
import com.daltevex.util.swing.FileChooserFactory;
import com.daltevex.util.swing.MXFrame;
import com.daltevex.util.swing.action.AboutAction;
import com.daltevex.util.swing.action.ExitAction;

import java.io.File;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JRootPane;
import javax.swing.filechooser.FileFilter;

/**
 * Creates and holds the actions shared by the application.
 */
public class High_DActionsModel {

    /**
     * About / Help.
     */
    Action aboutAction;

    private final CopyAction copyAction;

    private final ReloadAction reloadAction;

    private final ExportGraphicsAction exportGraphicsAction;
    private final ExportDataAction exportDataAction;

    private final ExportSettingsAction exportSettingsAction;
    private final ImportSettingsAction importSettingsAction;

    /**
     * Stored only for isExpertMode; the export actions and the chooser factory receive the flag
     * separately when built.
     */
    private final boolean expertMode;

    /**
     * Creates the actions for the application
     */
    public High_DActionsModel(final High_DDataView dataView, MXFrame mxFrame, final JRootPane parent, final ApplicationModel applicationModel, final ExitAction exitAction, final RegisterAction registerAction, final ResourcesModel resourcesModel, RenderingHintsModel renderingHintsModel, boolean expertMode) {
        if (parent != null) {

            // Stays null without a parent, so getAboutAction may return null.
            aboutAction = new AboutAction(resourcesModel, "about.jpg", applicationModel, parent.getRootPane());

        }

        // resourcesModel is dereferenced here, so it must not be null.
        final PropertiesModel propertiesModel = resourcesModel.getPropertiesModel();
        copyAction = new CopyAction(propertiesModel);

        if (parent != null) {
            // The reload action is always created, but without a parent it gets no content pane.
            reloadAction = new ReloadAction(parent.getContentPane(), propertiesModel, resourcesModel);
        }
        else {
            reloadAction = new ReloadAction(null, propertiesModel, resourcesModel);
        }

        if (dataView != null) {
            // One factory serves both settings actions, so export and import reuse the same
            // chooser and its last visited directory.
            SettingsFileChooserFactory fileChooserFactory = new SettingsFileChooserFactory(dataView, expertMode);
            exportGraphicsAction = new ExportGraphicsAction(dataView, propertiesModel, resourcesModel, new High_DComponentCustomizer(), expertMode);
            exportDataAction = new ExportDataAction(dataView, propertiesModel, resourcesModel, expertMode);
            exportSettingsAction = new ExportSettingsAction(dataView, fileChooserFactory, applicationModel, resourcesModel);
            importSettingsAction = new ImportSettingsAction(dataView, fileChooserFactory, resourcesModel);
        }
        else {
            exportGraphicsAction = null;
            exportDataAction = null;
            exportSettingsAction = null;
            importSettingsAction = null;
        }

        this.expertMode = expertMode;
    }

    /**
     * Calls the settings actions directly, so it needs an instance built with a non-null data
     * view.
     */
    public void setModel(High_DModel model) {
        importSettingsAction.setModel(model);
        exportSettingsAction.setModel(model);
        reloadAction.setTreeMapModel(model);
    }

    public Action getAboutAction() {
        return aboutAction;
    }

    public CopyAction getCopyAction() {
        return copyAction;
    }

    public ExportSettingsAction getExportSettingsAction() {
        return exportSettingsAction;
    }

    public ImportSettingsAction getImportSettingsAction() {
        return importSettingsAction;
    }

    public ExportGraphicsAction getExportGraphicsAction() {
        return exportGraphicsAction;
    }

    public ExportDataAction getExportDataAction() {
        return exportDataAction;
    }

    public ReloadAction getReloadAction() {
        return reloadAction;
    }

    public boolean isExpertMode() {
        return expertMode;
    }

    /**
     * Static, so every instance and every chooser share these filter objects; createFileChooser
     * selects this settings filter as the default.
     */
    private static final DaltevexHigh_DSettingsFileFilter settingsFileFilter = new DaltevexHigh_DSettingsFileFilter();
    private static final DaltevexHigh_DFileFilter highDFileFilter = new DaltevexHigh_DFileFilter();

    /**
     * Reuse the same file chooser to keep last visited directory
     */
    private class SettingsFileChooserFactory extends FileChooserFactory {

        private final High_DDataView dataView;
        private final boolean expertMode;

        public SettingsFileChooserFactory(High_DDataView dataView, boolean expertMode) {
            this.dataView = dataView;
            this.expertMode = expertMode;
        }

        /**
         * Suggests a file only while the chooser has none selected, so a file picked on an earlier
         * use is kept.
         */
        public JFileChooser getFileChooser() {

            final JFileChooser importDialog = super.getFileChooser();
            if (importDialog.getSelectedFile() == null) {
                File selectedFile = null;
                final DataModel dataModel = dataView.getDataModel();
                if (dataModel != null) {
                    // A file-backed model proposes its own file; any other model, or a file-backed
                    // one with no file yet, falls back to a File from the model's name, so a model
                    // named "report" yields the relative path "report".
                    if (dataModel instanceof FileDataModel) {
                        selectedFile = ((FileDataModel) dataModel).getFile();
                    }
                    if (selectedFile == null) {
                        selectedFile = new File(dataModel.getName());
                    }
                }
                final javax.swing.filechooser.FileFilter fileFilter = importDialog.getFileFilter();
                // The extension comes from whichever filter is current when the chooser is
                // fetched; a filter outside AbstractFileFilter leaves the name unchanged.
                if (fileFilter instanceof AbstractFileFilter) {
                    selectedFile = FileHelper.addSuffix(selectedFile, ((AbstractFileFilter)fileFilter).getDefaultExtension());
                }
                importDialog.setSelectedFile(selectedFile);
            }
            return importDialog;
        }

        /**
         * Creates a file chooser for settings files
         *
         * @return FileChooser for settings files
         */
        protected JFileChooser createFileChooser() {
            final JFileChooser fileChooser = super.createFileChooser();
            fileChooser.setMultiSelectionEnabled(false);
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            // Without the accept-all filter, the user can only choose between the two filters
            // added next.
            fileChooser.setAcceptAllFileFilterUsed(false);
            fileChooser.addChoosableFileFilter(settingsFileFilter);
            fileChooser.addChoosableFileFilter(highDFileFilter);
            if (expertMode) {
            }
            // JFileChooser makes each newly added filter current, so after the two adds the High_D
            // filter would be active; this resets the choice to the settings filter.
            fileChooser.setFileFilter(settingsFileFilter); // settings filter is standard
            return fileChooser;
        }

    }
}

/*
 * Builds a Swing action that writes the data behind a High_D view to a file in one of several
 * export formats. On construction it collects the formats whose classes load, and it keeps its
 * label in step with an optional properties model. When the action fires, it opens a save chooser
 * whose filters come from those formats. Picking a filter swaps in that format's settings panel.
 * After the user approves, the action fixes the file suffix, asks before overwriting an existing
 * file and passes the file to each matching format's save method. Failures are handed to the
 * logging facility instead of being thrown.
 */
package com.daltevex.application.high_d.action.export;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.file.FileDataModel;
import com.daltevex.application.high_d.view.High_DDataView;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.file.FileHelper;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.swing.FileChooserFactory;
import com.daltevex.util.swing.export.ExportDialog;
import com.daltevex.util.swing.export.format.ExportFormat;

import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * Exports the data of the given view.
 * <p/>
 * This can either open a {@link javax.swing.JFileChooser} with a properties panel for the given {@link com.daltevex.util.swing.export.format.ExportFormat}
 * or open a {@link com.daltevex.util.swing.export.ExportDialog} depending on the {@link #exportType}
 */
public class ExportDataAction extends AbstractAction {

    /**
     * Ways the export can be presented; exportType decides which one actionPerformed and
     * createFileChooser follow.
     */
    public enum Type {
        JFileChooser,
        JFileChooserWithAccessory,
        ExportDialog
    }

    /**
     * Fixed to the chooser-with-settings-panel mode, so actionPerformed takes the file chooser
     * branch and createFileChooser installs the accessory listener.
     */
    private final Type exportType = Type.JFileChooserWithAccessory;
    private final High_DDataView view;
    private Component component;
    private ExportDialog exportDialog;
    /**
     * Order matters: it sets the order of the chooser's filters and makes the first valid format
     * the default filter.
     */
    private final ExportFormat[] exportFormats;
    private final FileChooserFactory fileChooserFactory = new FileChooserFactory() {
        @Override
        public JFileChooser getFileChooser() {
            final JFileChooser fileChooser = super.getFileChooser();
            // A name is proposed only while the chooser has no selected file, so a file already
            // selected in it is left alone.
            if (fileChooser.getSelectedFile() == null) {
                File selectedFile = null;
                // Name source, in order: the file a FileDataModel was loaded from, then a file
                // named after the model, then "treemap" when there is no model.
                final DataModel dataModel = view.getDataModel();
                if (dataModel != null) {
                    if (dataModel instanceof FileDataModel && ((FileDataModel) dataModel).getFile() != null) {
                        selectedFile = ((FileDataModel) dataModel).getFile();
                    }
                    if (selectedFile == null) {
                        selectedFile = new File(dataModel.getName());
                    }
                } else {
                    selectedFile = new File("treemap");
                }

                // With a model named "sales" and an AbstractFileFilter as the current filter,
                // FileHelper.addSuffix adds that filter's default extension to the proposal; any
                // other filter type leaves the name bare.
                FileFilter fileFilter = fileChooser.getFileFilter();
                if (fileFilter instanceof AbstractFileFilter) {
                    selectedFile = FileHelper.addSuffix(selectedFile, ((AbstractFileFilter) fileFilter).getDefaultExtension());
                }

                fileChooser.setSelectedFile(selectedFile);
            }
            return fileChooser;
        }

        @Override
        protected JFileChooser createFileChooser() {
            final JFileChooser chooser = super.createFileChooser();
            chooser.setDialogTitle("Export Data");
            chooser.setMultiSelectionEnabled(false);
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            // With the all-files filter removed, the selected filter is always one that came from
            // an export format.
            chooser.setAcceptAllFileFilterUsed(false);
            if (exportType == Type.JFileChooserWithAccessory) {
                // Registered before the filters are added below, so the filter selections made
                // there also fire it and the default format's panel is showing when the chooser
                // first opens.
                chooser.addPropertyChangeListener(JFileChooser.FILE_FILTER_CHANGED_PROPERTY, new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent event) {
                        final FileFilter fileFilter = chooser.getFileFilter();

                        JComponent accessory = null;
                        // Filters are compared by identity; if several valid formats share the
                        // filter, the last one's panel wins, and no match removes the accessory.
                        for (ExportFormat format : exportFormats) {
                            if (format.isValid() && format.getFileFilter() == fileFilter) {
                                accessory = (JComponent) format.getSettingsPanel();
                            }
                        }
                        chooser.setAccessory(accessory);
                        // Re-lays out the chooser so it makes room for, or reclaims room from, the
                        // swapped panel.
                        chooser.validate();
                    }
                });
            }

            // Formats whose isValid is false contribute no filter; if none is valid the chooser
            // ends up with no filters and no default.
            ExportFormat selectedExportFormat = null;
            for (ExportFormat format : exportFormats) {
                if (format.isValid()) {
                    if (selectedExportFormat == null) {
                        selectedExportFormat = format;
                    }

                    chooser.addChoosableFileFilter(format.getFileFilter());
                }
            }

            if (selectedExportFormat != null) {
                chooser.setFileFilter(selectedExportFormat.getFileFilter());
            }

            return chooser;
        }
    };

    /**
     * Sets the label at once and again on every properties change; with a null propertiesModel the
     * default label stays for good.
     */
    public ExportDataAction(High_DDataView view, final PropertiesModel propertiesModel, ResourcesModel resourcesModel, boolean extended) {
        this.view = view;
        exportFormats = getExportFormats(extended);
        updateName(propertiesModel);

        if (propertiesModel != null) {
            propertiesModel.addPropertiesListener(new PropertiesListener() {
                public void propertiesChanged(PropertiesEvent propertiesEvent) {
                    updateName(propertiesModel);
                }
            });
        }
    }

    /**
     * Each format is created in its own try, so a format whose classes are missing at runtime
     * (NoClassDefFoundError) is dropped without affecting the rest; the array may be empty.
     */
    public static ExportFormat[] getExportFormats(boolean extended) {
        final List<ExportFormat> exportFormats = new ArrayList<ExportFormat>();

        try {
            exportFormats.add(new CSVExportFormat());
        } catch (NoClassDefFoundError e) {
        }

        try {
            exportFormats.add(new TabDelimitedExportFormat());
        } catch (NoClassDefFoundError e) {
        }

        try {
            exportFormats.add(new ExcelExportFormat());
        } catch (NoClassDefFoundError e) {
        }

        try {
            exportFormats.add(new JSONExportFormat());
        } catch (NoClassDefFoundError e) {
        }

        try {
            exportFormats.add(new GeoJSONExportFormat());
        } catch (NoClassDefFoundError e) {
        }

        try {
            exportFormats.add(new ShapefileExportFormat());
        } catch (NoClassDefFoundError e) {
        }

        try {
            exportFormats.add(new SQLExportFormat());
        } catch (NoClassDefFoundError e) {
        }

        return exportFormats.toArray(new ExportFormat[exportFormats.size()]);
    }

    /**
     * Sets the component that should be exported.
     *
     * @param component the component. May be <code>null</code>
     */
    public void setComponent(Component component) {
        this.component = component;
        // The action is enabled only while a component is set; passing null disables it.
        setEnabled(this.component != null);
    }

    public void actionPerformed(ActionEvent event) {
        try {
            // The dialog is built on first use and then reused.
            if (exportDialog == null) {
                exportDialog = createExportDialog(view);
            }

            // The view wins; the component from setComponent is used only when view is null.
            final Component exportComponent = view != null ? view : component;

            if (exportType == Type.ExportDialog) {
                exportDialog.setComponent(exportComponent);
                exportDialog.pack();
                exportDialog.setLocationRelativeTo(view);
                exportDialog.setVisible(true);
            } else {
                final JFileChooser chooser = fileChooserFactory.getFileChooser();
                // Rescans so that files written since the chooser was last shown appear in the
                // list.
                chooser.rescanCurrentDirectory();

                // showSaveDialog blocks until closed; any result other than APPROVE_OPTION exports
                // nothing.
                final int returnVal = chooser.showSaveDialog(view);
                File selectedFile = chooser.getSelectedFile();
                final FileFilter selectedFilter = chooser.getFileFilter();
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    // Example: typing "report" under a filter that does not accept that name gives
                    // "report" plus the filter's default extension; a name the filter already
                    // accepts is kept as typed.
                    if (!selectedFilter.accept(selectedFile) && selectedFilter instanceof AbstractFileFilter) {
                        selectedFile = FileHelper.addSuffix(selectedFile, ((AbstractFileFilter) selectedFilter).getDefaultExtension());
                    }
                    if (selectedFile.exists()) {
                        int confirm = JOptionPane.showConfirmDialog(view, "File " + selectedFile.getName() + " already exist! Overwrite?", "File already exist", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                        // "No", or closing the prompt, returns without writing anything.
                        if (confirm != JOptionPane.YES_OPTION) {
                            return;
                        }
                    }

                    // Saves once for every valid format whose non-null filter equals the chosen
                    // one. An IOException from one format is logged and the loop goes on.
                    for (ExportFormat format : exportFormats) {
                        if (format.isValid() && format.getFileFilter() != null && format.getFileFilter().equals(selectedFilter)) {
                            try {
                                format.save(view, selectedFile);
                            } catch (IOException e) {
                                Logging.getInstance().process(view, e);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any other exception, including ones from the dialogs, is logged against the view and
            // does not reach the event dispatch code.
            Logging.getInstance().process(view, e);
        }
    }

    protected ExportDialog createExportDialog(Component component) throws HeadlessException {
        // The owner is the component's window ancestor, which is null when the component is not
        // inside a window.
        Window window = SwingUtilities.getWindowAncestor(component);
        return new ExportDialog(window, exportFormats);
    }

    private void updateName(PropertiesModel propertiesModel) {
        // The "action.exportdata.label" property replaces the default when it is available; "..."
        // is always appended, for example "Export Data...".
        String name = "Export Data";
        if (propertiesModel != null && propertiesModel.isAvailable("action.exportdata.label")) {
            name = (String) propertiesModel.getValue("action.exportdata.label");
        }
        putValue(NAME, name + "...");
    }

    /**
     * main method allowing the testing of the export dialog
     */
    public static void main(String args[]) {
        // Standalone check of the export dialog with the basic formats; the JVM exits as soon as
        // setVisible returns.
        final ExportDialog exportDialog = new ExportDialog(null, getExportFormats(false));
        exportDialog.pack();
        exportDialog.setVisible(true);
        System.exit(0);
    }
}

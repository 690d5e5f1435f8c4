/*
 * Saves what a High-D data view shows, either as a PNG, JPEG or GIF snapshot, as SVG, or as
 * tab-separated data taken from the model's data frame. One file chooser, built once by the
 * embedded factory, is reused across invocations so the last directory and file carry over. Its
 * filter list depends on expertMode, which is fixed at construction. When the action fires, the
 * chosen filter decides the output path: image filters paint the current component into an image,
 * the SVG filter hands the component to the SVG exporter, and every other filter writes the data
 * frame. setTreeMapModel must supply a model for the data path and also switches the action's
 * enabled state.
 */
package com.daltevex.application.high_d.action;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.file.FileDataModel;
import com.daltevex.application.high_d.model.High_DModel;
import com.daltevex.application.high_d.view.High_DDataView;
import com.daltevex.data.DataHelper;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.data.writer.TableModelDataModel;
import com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView;
import com.daltevex.molap.dataframe.swing.DataFrameTableModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.file.FileHelper;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.GifFileFilter;
import com.daltevex.util.file.filter.HtmlFileFilter;
import com.daltevex.util.file.filter.JpegFileFilter;
import com.daltevex.util.file.filter.MicrosoftPowerpointFileFilter;
import com.daltevex.util.file.filter.PngFileFilter;
import com.daltevex.util.file.filter.SvgFileFilter;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.swing.FileChooserFactory;
import com.daltevex.util.swing.export.format.SVGExportFormat;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * Exports a view as image or as data.
 */
public class ExportAction extends AbstractAction {

    /**
     * View whose current component is exported and whose data model seeds the default file name;
     * when it is null the export falls back to the view field's native component.
     */
    private final High_DDataView dataView;
    /**
     * Source of the data frame for non-image exports; setTreeMapModel disables the action while it
     * is null.
     */
    private High_DModel model;
    private ParallelCoordinatesView<JComponent,?,?,?> view;
    /**
     * Fixed at construction; when true the chooser also offers SVG, tab-delimited, HTML and
     * PowerPoint filters.
     */
    private final boolean expertMode;
    /**
     * Filters are static and shared by every instance; actionPerformed picks the export kind by
     * comparing the chooser's selected filter against these objects with equals.
     */
    private static final AbstractFileFilter pngFilter = new PngFileFilter();
    private static final AbstractFileFilter jpegFilter = new JpegFileFilter();
    private static final AbstractFileFilter gifFilter = new GifFileFilter();
    private static final AbstractFileFilter tabDelimitedFilter = DataSourceFactory.getTabDelimitedDataFormat().getFileFilter();
    private static final AbstractFileFilter htmlFilter = new HtmlFileFilter();

    private static final AbstractFileFilter svgFilter = new SvgFileFilter();
    private static final AbstractFileFilter powerpointFilter = new MicrosoftPowerpointFileFilter();

    /**
     * Reuse the same file chooser to keep last visited directory
     */
    private final FileChooserFactory fileChooserFactory = new FileChooserFactory() {
        // Seeds a default file only when the chooser has no selection yet, so a file picked
        // earlier is kept on later opens. The name comes from the data model's file if it is a
        // FileDataModel with a file, else from a File built on the model's name, and is then
        // passed through FileHelper.addSuffix with the current filter's default extension.
        public JFileChooser getFileChooser() {
            final JFileChooser saveDialog = super.getFileChooser();
            if (saveDialog.getSelectedFile() == null) {
                File selectedFile = null;
                final DataModel dataModel = dataView.getDataModel();
                if (dataModel != null) {
                    if (dataModel instanceof FileDataModel) {
                        selectedFile = ((FileDataModel) dataModel).getFile();
                    }
                    if (selectedFile == null) {
                        selectedFile = new File(dataModel.getName());
                    }
                }
                final javax.swing.filechooser.FileFilter fileFilter = saveDialog.getFileFilter();
                if (fileFilter instanceof AbstractFileFilter) {
                    selectedFile = FileHelper.addSuffix(selectedFile, ((AbstractFileFilter)fileFilter).getDefaultExtension());
                }
                saveDialog.setSelectedFile(selectedFile);
            }
            return saveDialog;
        }

        /**
         * Creates a file chooser for saving results
         *
         * @return FileChooser for saving results
         */
        protected JFileChooser createFileChooser() {
            final JFileChooser fileChooser = super.createFileChooser();
            fileChooser.setMultiSelectionEnabled(false);
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            // Turning off the all-files filter keeps it out of the list, so the user picks among
            // the format filters added below.
            fileChooser.setAcceptAllFileFilterUsed(false);
            fileChooser.addChoosableFileFilter(pngFilter);
            fileChooser.addChoosableFileFilter(jpegFilter);
            fileChooser.addChoosableFileFilter(gifFilter);
            if (expertMode) {
                fileChooser.addChoosableFileFilter(svgFilter);
                fileChooser.addChoosableFileFilter(tabDelimitedFilter);
                fileChooser.addChoosableFileFilter(htmlFilter);
                fileChooser.addChoosableFileFilter(powerpointFilter);
            }
            fileChooser.setFileFilter(pngFilter); // png is standard
            return fileChooser;
        }


    };

    /**
     * Sets the label at once and, when a properties model is given, again on every properties
     * change, so the menu text follows the configured label.
     */
    public ExportAction(High_DDataView dataView, PropertiesModel propertiesModel, ResourcesModel resourcesModel, boolean expertMode) {
        this.dataView = dataView;
        this.expertMode = expertMode;
        updateName(propertiesModel);
        if (propertiesModel != null) {
            propertiesModel.addPropertiesListener(new PropertiesListener() {
                public void propertiesChanged(PropertiesEvent event) {
                    updateName(propertiesModel);
                }
            });
        }
    }

    /**
     * Enabled only while a model is set, because the data export branch reads the model's data
     * frame.
     */
    public void setTreeMapModel(High_DModel high_DModel) {
        this.model = high_DModel;
        setEnabled(high_DModel != null);
    }

    public void setTreeMapView(ParallelCoordinatesView treeMapView) {
        this.view = treeMapView;
    }

    public void actionPerformed(ActionEvent e) {
        final JFileChooser fileChooser = fileChooserFactory.getFileChooser();
        // Refreshes the listing so files written since the chooser was last shown appear in it.
        fileChooser.rescanCurrentDirectory();
        final int result = fileChooser.showSaveDialog(dataView);
        File file = fileChooser.getSelectedFile();
        final FileFilter fileFilter = fileChooser.getFileFilter();

        if (result == JFileChooser.APPROVE_OPTION) {
            // if user has not specified a suffix, add the one from the filter
            if (fileFilter.accept(file) == false && fileFilter instanceof AbstractFileFilter) {
                // Example: typing a bare name with the PNG filter selected gives a file the filter
                // rejects, so the default extension is added here, before the existence check, and
                // the overwrite prompt then refers to the file that will actually be written.
                file = FileHelper.addSuffix(file, ((AbstractFileFilter)fileFilter).getDefaultExtension());
            }

            if (file.exists()) {
                int decision = JOptionPane.showConfirmDialog(dataView, "File " + file.getName() + " already exist! Overwrite?", "File already exist", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                if (decision != JOptionPane.YES_OPTION) {
                    // Declining writes nothing and leaves the chooser's selection as it was.
                    return;
                }
            }
            // Prefers the data view's current view; the parallel-coordinates view's native
            // component is used only when no data view was given.
            final Component component = dataView != null ? dataView.getCurrentView() : view.getNativeComponent();
            if (fileFilter.equals(pngFilter) || fileFilter.equals(jpegFilter) || fileFilter.equals(gifFilter)) {
                // TYPE_INT_RGB has no alpha channel, so transparent areas are not kept; the
                // component needs a non-zero width and height, since BufferedImage rejects zero
                // sizes.
                BufferedImage bufferedImage = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
                Graphics2D g = bufferedImage.createGraphics();
                // print renders the component and its children into the image's graphics instead
                // of onto the screen.
                component.print(g);
                try {
                    // The filter's default extension doubles as the ImageIO format name; write
                    // failures are logged rather than shown, and the graphics context is disposed
                    // afterwards.
                    ImageIO.write(bufferedImage, ((AbstractFileFilter)fileFilter).getDefaultExtension(), file);
                } catch (IOException e1) {
                    Logging.getInstance().process(e1);
                }
                g.dispose();
            }
            else if (fileFilter.equals(svgFilter)) {
                try {
                    new SVGExportFormat().save(component, file);
                } catch (IOException e1) {
                    Logging.getInstance().process(e1);
                }
            }
            else {
                // Reached for every other filter (tab-delimited, HTML or PowerPoint); the data
                // frame is wrapped as a table model and saved with a tab separator.
                DataHelper.saveCustom(new TableModelDataModel(new DataFrameTableModel(model.getDataFrame())), file, "\t", true, true, "");
            }
        }
    }

    /**
     * Uses the action.export.label property when it is available, else Export, and appends an
     * ellipsis because the action opens a dialog.
     */
    private void updateName(PropertiesModel propertiesModel) {
        String name = "Export";
        if (propertiesModel != null && propertiesModel.isAvailable("action.export.label")) {
            name = (String) propertiesModel.getValue("action.export.label");
        }
        putValue(Action.NAME, name + "...");
    }
}

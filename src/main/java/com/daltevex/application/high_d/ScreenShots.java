/*
 * Drives a live High_D application through a fixed script that produces documentation images and
 * screenshots, then ends the JVM. Each dataset is opened with loadDataset, captured, then closed
 * with closeDataset before the next is opened. Captures read whatever view and model are focused,
 * so this order matters. The constructor does the whole run; saveComponent writes single panels,
 * and exportAllFormats writes the whole window and the current plot at several DPIs on the Swing
 * event thread.
 */
package com.daltevex.application.high_d;

import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.gui.DefaultWindowTitleFormatter;
import com.daltevex.application.high_d.view.High_DDataView;
import com.daltevex.docking.Dockable;
import com.daltevex.docking.swing.SwingDockingPanel;
import com.daltevex.util.swing.export.format.AbstractRasterExportFormat;
import com.daltevex.util.swing.export.format.ExportFormat;
import com.daltevex.util.swing.export.format.PNGExportFormat;
import com.daltevex.util.swing.export.format.TIFFExportFormat;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

public class ScreenShots {

    /**
     * exportAllFormats writes each format at three DPIs. The same instance is reused, so the DPI
     * set by setOutputDPI stays on the format until the next call changes it.
     */
    private final AbstractRasterExportFormat[] rasterFormats = {
            new PNGExportFormat(),
            new TIFFExportFormat(),
    };

    private final ExportFormat[] otherFormats = {
    };

    /**
     * saveComponent passes its one target file to every entry here, so with a single PNG entry
     * each call writes exactly one image.
     */
    private final ExportFormat[] componentFormats = {
            new PNGExportFormat(),
    };


    public ScreenShots() {
        try {
            String userHome = System.getProperty("user.home");
            // The leading slash in the child path still resolves beneath the home directory,
            // because File(parent, child) joins the two.
            File datasetsDir = new File(userHome, "/daltevex/dataset/high-d");
            final File screenshotsDir = new File(userHome, "/build/high-d/screenshots");
            // The result of mkdirs is ignored; if the folder cannot be made, the later saves fail
            // with an IOException, which is only printed.
            if (!screenshotsDir.exists()) {
                //noinspection ResultOfMethodCallIgnored
                screenshotsDir.mkdirs();
            }

            // This is set before the application is constructed, so it is already in place for
            // anything that reads it during startup.
            System.setProperty("daltevex.laf.useScreenMenuBar", "false");

            final High_D high_d = new High_D(null, null);
            DefaultWindowTitleFormatter titleFormatter = new DefaultWindowTitleFormatter();
            titleFormatter.setDataWindowPattern("${APPLICATION_NAME} - ${DATA_MODEL_NAME}");
            high_d.getGuiApplication().getApplicationUIManager().getWindowsUI().setWindowTitleFormatter(titleFormatter);
            high_d.getGuiApplication().setUseThreadedOrigination(false);

            File outputDir = new File(userHome, "/java/daltevex/www/web/public/products/high-d/documentation");

            loadDataset(new File(datasetsDir, "Cars.mhd"), high_d);
            try {
                // The fixed pauses give UI work queued after waitUntilReady time to settle before
                // state is read or captured. An interruption is printed and the script carries on.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The cast assumes the focused view is a High_DDataView; any other view type throws
            // ClassCastException here.
            High_DDataView dataView = (High_DDataView) high_d.getGuiApplication().getFocusedView();
            final SwingDockingPanel configurationPanel = dataView.getMainPanel().getConfiguration().getMainPanel();

            // Colors are mapped by the data frame's column at index 2, so the dataset needs at
            // least three columns.
            dataView.getModel().getColorMapping().getColorSelection().setSelected(dataView.getModel().getDataFrame().getColumnKey(2));
            // This activates the dockable at index 1 of the west docking bar, which needs at least
            // two dockables there.
            dataView.getDockingManager().getWestDockingBar().setActive((Dockable) dataView.getDockingManager().getWestDockingBar().getDockables().get(1), true);
            // Animation is turned off before the expand action below runs, so the captured
            // rendering panel is not caught mid-transition.
            dataView.getMainPanel().getConfiguration().setAnimated(false);

            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            saveComponent(high_d, new File(outputDir, "configuration/configuration.png"), configurationPanel);
            saveComponent(high_d, new File(outputDir, "configuration/legend.png"), dataView.getMainPanel().getConfiguration().getLegend());
            // The expand action is fired directly with a synthetic event (id 0, null command) to
            // open the rendering group before it is captured.
            dataView.getMainPanel().getConfiguration().getRenderingExpandButton().getAction().actionPerformed(new ActionEvent(this, 0, null));
            saveComponent(high_d, new File(outputDir, "configuration/rendering.png"), dataView.getMainPanel().getConfiguration().getRenderingGroupPanel());
            closeDataset(high_d);


            loadDataset(new File(datasetsDir, "BADAC Swiss Cities Ranking 2005.txt"), high_d);
            High_DDataView dataView2 = (High_DDataView) high_d.getGuiApplication().getFocusedView();
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The cartographic plot is captured from the second dataset, after a longer pause than
            // the first.
            saveComponent(high_d, new File(outputDir, "cartoplot/cartoplotview.png"), dataView2.getMainPanel().getCartoPlotDockable().getComponent());
            closeDataset(high_d);

            // For the batch below, each dataset's name doubles as the title in its output file
            // names.
            loadDataset(new File(datasetsDir, "Cars.mhd"), high_d);
            exportAllFormats(screenshotsDir, "Cars", high_d);
            closeDataset(high_d);

            loadDataset(new File(datasetsDir, "Chemical Elements.mhd"), high_d);
            exportAllFormats(screenshotsDir, "Chemical Elements", high_d);
            closeDataset(high_d);

            loadDataset(new File(datasetsDir, "Digital Cameras.mhd"), high_d);
            exportAllFormats(screenshotsDir, "Digital Cameras", high_d);
            closeDataset(high_d);

            loadDataset(new File(datasetsDir, "Italian Olive Oils.mhd"), high_d);
            exportAllFormats(screenshotsDir, "Italian Olive Oils", high_d);
            closeDataset(high_d);

            loadDataset(new File(datasetsDir, "TOP500 Supercomputing Sites - 200806.mhd"), high_d);
            exportAllFormats(screenshotsDir, "TOP500 Supercomputing Sites - 200806", high_d);
            closeDataset(high_d);

            loadDataset(new File(datasetsDir, "Tours de France.mhd"), high_d);
            exportAllFormats(screenshotsDir, "Tours de France", high_d);
            closeDataset(high_d);

            loadDataset(new File(datasetsDir, "USDA National Nutrient Database for Standard Reference, Rel. 24.mhd"), high_d);
            exportAllFormats(screenshotsDir, "USDA National Nutrient Database for Standard Reference, Rel. 24", high_d);
            closeDataset(high_d);

            loadDataset(new File(datasetsDir, "Vinho Verde Wine Quality.mhd"), high_d);
            exportAllFormats(screenshotsDir, "Vinho Verde Wine Quality", high_d);
            closeDataset(high_d);

        } catch (DataModelException e) {
            e.printStackTrace();
        }
        // This exits once the script ends or after a DataModelException is printed. Any other
        // exception propagates out of the constructor before reaching this line.
        System.exit(0);
    }

    private void loadDataset(File datasetFile, High_D high_d) throws DataModelException {
        // Blocks until the application is ready, so callers can immediately read the newly opened
        // data through the focused view.
        high_d.getGuiApplication().openData(datasetFile);
        high_d.getGuiApplication().waitUntilReady();
    }

    private void closeDataset(High_D high_d) throws DataModelException {
        // The dirty flag is cleared first, so the close does not treat the script's own changes as
        // unsaved edits.
        high_d.getGuiApplication().getFocusedModel().setDirty(false);
        high_d.getGuiApplication().closeData(high_d.getGuiApplication().getFocusedModel());
    }

    public static void main(String[] args) {

        new ScreenShots();

    }

    private void exportAllFormats(final File dir, final String title, final High_D high_d) {

        // The wait happens on the calling thread, before any EDT work. invokeAndWait must not be
        // called from the event dispatch thread itself, or it throws an Error.
        high_d.getGuiApplication().waitUntilReady();

        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    // Raster formats
                    for (AbstractRasterExportFormat format : rasterFormats) {
                        // The screen resolution is an int widened to float. For example, 96 gives
                        // the folder and name suffix "96dpi".
                        exportRasterAtDpi(format, high_d, title, dir, Toolkit.getDefaultToolkit().getScreenResolution());
                        exportRasterAtDpi(format, high_d, title, dir, 300.0f);
                        exportRasterAtDpi(format, high_d, title, dir, 32.4f);
                    }

                    // Other formats
                    for (ExportFormat format : otherFormats) {
                        exportFormat(format, high_d, title, dir);
                    }

                }
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes to dir/high-d/<title>-high-d.<ext> from the focused view's current plot.
     */
    private void exportFormat(ExportFormat format, High_D high_d, String title, File dir) {
        try {
            File filePath = new File(dir, "high-d");
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
            format.save(((High_DDataView) high_d.getGuiApplication().getFocusedView()).getCurrentView(), new File(filePath,
                    title + "-high-d." + format.getFileFilter().getDefaultExtension()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: dir "screenshots", title "Cars", dpi 300 writes
     * screenshots/application/300dpi/Cars-300dpi.<ext> and
     * screenshots/high-d/300dpi/Cars-high-d-300dpi.<ext>. For dpi 32.4, the int cast names the
     * files "32dpi" while the format itself gets 32.4.
     */
    private void exportRasterAtDpi(AbstractRasterExportFormat format, High_D high_d, String title, File dir, float dpi) {
        format.setOutputDPI(dpi);
        String dpiString = Integer.toString((int) dpi);

        try {
            File filePath = new File(dir, "application/" + dpiString + "dpi");
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
            // The root window is saved first, then the current view. Each save has its own try, so
            // a failure of one still lets the other be written.
            format.save(high_d.getGuiApplication().getRootWindow(), new File(filePath,
                    title + "-" + dpiString + "dpi." + format.getFileFilter().getDefaultExtension()));
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            File filePath = new File(dir, "high-d/" + dpiString + "dpi");
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
            format.save(((High_DDataView) high_d.getGuiApplication().getFocusedView()).getCurrentView(), new File(filePath,
                    title + "-high-d-" + dpiString + "dpi." + format.getFileFilter().getDefaultExtension()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void saveComponent(High_D high_d, File file, Component component) {
        // Waits for readiness before saving the component as-is; unlike exportAllFormats, this
        // runs on the caller's thread, not via invokeAndWait.
        high_d.getGuiApplication().waitUntilReady();

        for (ExportFormat format : componentFormats) {
            try {
                format.save(component, file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}

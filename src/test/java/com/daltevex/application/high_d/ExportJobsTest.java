/*
 * Tests the export, import, copy and print paths of a document window by starting each action as a
 * user would. export queues the action on the event thread, because its file chooser is modal; it
 * then waits for the chooser, picks a filter by index and a file, and approves. The written files
 * are read back as ISO-8859-1 text, and the tests look for format signatures, data values or
 * sizes. decline writes a file first and answers the overwrite question with No or by closing it.
 * Every window closes after each test.
 */
package com.daltevex.application.high_d;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.application.high_d.action.ExportAction;
import com.daltevex.application.high_d.action.export.ExportGraphicsAction;
import com.daltevex.application.high_d.model.High_DModel;
import com.daltevex.application.high_d.view.High_DDataView;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.table.swing.SwingTable;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.swing.export.ComponentCustomizer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import javax.imageio.ImageIO;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Export of graphics, data and settings, a declined overwrite, copy, print and the legend menu, and the unused ExportAction, started as the user does. */
class ExportJobsTest {
    @TempDir
    Path dir;

    @AfterEach
    void closeWindows() {
        HighDTestSupport.closeWindows();
    }

    /** Performs the action, picks filter and file; returns the file with the filter's extension if it had none. */
    private File export(final Action action, final int filter, String name) throws Exception {
        // The chooser's dialog blocks its caller, so the action runs later on the event thread and
        // this thread stays free to find and drive the chooser.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                action.actionPerformed(new ActionEvent(this, 0, null));
            }
        });
        final JFileChooser chooser = HighDTestSupport.findInDialog(JFileChooser.class);
        final File file = dir.resolve(name).toFile();
        // The index follows the order of the chooser's filters, so each index means a different
        // output format.
        final AbstractFileFilter fileFilter = (AbstractFileFilter) chooser.getChoosableFileFilters()[filter];
        HighDTestSupport.onEdt(new Runnable() {
            public void run() {
                chooser.setFileFilter(fileFilter);
                chooser.setSelectedFile(file);
                chooser.approveSelection();
            }
        });
        // An empty task queued on the event thread behind the approval, so work the approval
        // queued earlier runs first.
        HighDTestSupport.onEdt(new Runnable() {
            public void run() {
            }
        });
        // A name with a dot is returned as it is; otherwise the filter's default extension is
        // appended, so "graphics0" with extension ext becomes "graphics0.ext".
        return name.contains(".") ? file : new File(file.getPath() + "." + fileFilter.getDefaultExtension());
    }

    private static String text(File file) throws Exception {
        // ISO-8859-1 maps each byte to one char, so binary headers such as PNG or %PDF can be
        // found with contains.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
    }

    @Test
    void exportGraphicsWritesTheActiveViewInEveryFormatAsDoesTheUnusedExportAction() throws Exception {
        High_DGUIApplication application = HighDTestSupport.start(dir);
        High_DDataView view = HighDTestSupport.view(application);
        // The written images must match the width of the view that is active on screen.
        int width = view.getCurrentView().getWidth();
        String[] marks = {"PNG", "JFIF", "GIF8", "", "<svg", "%PDF", "%!PS-Adobe", " EMF"};
        for (int i = 0; i < marks.length; i++) {
            File file = export(application.getActionMap().get("action.exportgraphics.label"), i, "graphics" + i);
            assertTrue(text(file).contains(marks[i]), file.getName());
            // Only the first four formats are read back as raster images and checked for width.
            if (i < 4) {
                assertEquals(width, ImageIO.read(file).getWidth());
            }
        }
        // ExportAction offers a different list of filters: 1 gives an image, 4 a text table and 3
        // an SVG file.
        ExportAction action = new ExportAction(view, null, null, true);
        action.setTreeMapModel(view.getModel());
        assertEquals(width, ImageIO.read(export(action, 1, "photo")).getWidth());
        assertTrue(text(export(action, 4, "table")).contains("Japan"));
        assertTrue(text(export(action, 3, "vector")).contains("<svg"));
    }

    @Test
    void exportDataWritesTheVisibleRowsInEveryFormat() throws Exception {
        High_DGUIApplication application = HighDTestSupport.start(dir);
        High_DDataView view = HighDTestSupport.view(application);
        Object japan = view.getModel().getDataFrame().getRowKey(1);
        view.getModel().getSelection().setSelectedElements(Collections.singletonList(japan));
        // Row 1, the Japan row, is selected and filtered, so no export may contain it.
        view.getActionMap().get("filterSelected").actionPerformed(null);
        for (int i = 0; i < 7; i++) {
            File file = export(application.getActionMap().get("action.exportdata.label"), i, "data" + i);
            // For a shapefile export the row values are written to the .dbf file beside the .shp,
            // so that file is read.
            String text = text(new File(file.getPath().replace(".shp", ".dbf")));
            assertTrue(text.contains("Europe") && !text.contains("Japan"), file.getName());
        }
        // The header line and the three rows left after filtering.
        assertEquals(4, Files.readAllLines(dir.resolve("data0.csv")).size());
        // An .xlsx file is a ZIP container, which starts with PK; the name has a dot, so no
        // extension is added.
        assertTrue(text(export(application.getActionMap().get("action.exportdata.label"), 2, "sheet.xlsx")).startsWith("PK"));
    }

    @Test
    void declinedOverwriteKeepsTheFileAndRestoresTheExportedView() throws Exception {
        High_DGUIApplication application = HighDTestSupport.start(dir);
        final int[] restored = new int[1];
        // The customizer passes the component through unchanged and counts each restore call.
        Action graphics = new ExportGraphicsAction(HighDTestSupport.view(application), null, null, new ComponentCustomizer() {
            public Component configure(Component component) {
                return component;
            }

            public void restore(Component component) {
                restored[0]++;
            }
        }, false);
        decline(graphics, "old.png", true);
        decline(graphics, "old.png", false);
        decline(application.getActionMap().get("action.exportdata.label"), "old.csv", true);
        // Only the two graphics exports use the counting customizer; each declined overwrite still
        // restores the view once.
        assertEquals(2, restored[0]);
    }

    /** Exports to an existing file and answers the overwrite question with No or by closing it. */
    private void decline(Action action, String name, final boolean close) throws Exception {
        // The file must exist first so the export asks before overwriting it.
        Files.writeString(dir.resolve(name), "old");
        export(action, 0, name);
        JDialog found = null;
        // Polls for up to 100 tries, 100 ms apart, for the overwrite question titled as the action
        // shows it.
        for (int i = 0; i < 100 && found == null; i++, Thread.sleep(100)) {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof JDialog && "File already exist".equals(((JDialog) window).getTitle())) {
                    found = (JDialog) window;
                }
            }
        }
        final JDialog question = found;
        HighDTestSupport.onEdt(new Runnable() {
            public void run() {
                if (close) {
                    // Closing the window is the second way to decline, alongside choosing No.
                    question.dispatchEvent(new WindowEvent(question, WindowEvent.WINDOW_CLOSING));
                } else {
                    HighDTestSupport.find(question.getContentPane(), JOptionPane.class).setValue(JOptionPane.NO_OPTION);
                }
            }
        });
        HighDTestSupport.onEdt(new Runnable() {
            public void run() {
            }
        });
        // A declined overwrite leaves the old content in place.
        assertEquals("old", text(dir.resolve(name).toFile()), name);
    }

    @Test
    void exportedSettingsComeBackOnImport() throws Exception {
        High_DGUIApplication application = HighDTestSupport.start(dir);
        High_DModel<?, String> model = HighDTestSupport.view(application).getModel();
        boolean showFiltered = model.getShowFiltered().getValue();
        AxisModel weight = model.getAxisHierarchy().getAxisModel("Weight");
        // Both properties are changed away from their defaults, so the import has something to
        // restore.
        model.getShowFiltered().setValue(!showFiltered);
        weight.setMaximum(10);
        File file = export(application.getActionMap().get("exportSettings"), 0, "settings");
        assertTrue(text(file).contains("max=\"10.0\""));
        model.getShowFiltered().setValue(showFiltered);
        weight.setMaximum(3.5);
        // The import action uses the same chooser steps, reading the file just written; its name
        // has an extension, so no extension is added again.
        export(application.getActionMap().get("importSettings"), 0, file.getName());
        assertEquals(!showFiltered, model.getShowFiltered().getValue());
        // The import brings back both the flipped Show Filtered value and the maximum of 10.
        assertEquals(10, weight.getMaximum());
    }

    @Test
    void ctrlCAndTheLegendMenuCopyPrintingPaintsAndTheLegendExports() throws Exception {
        High_DGUIApplication application = HighDTestSupport.start(dir);
        final High_DDataView view = HighDTestSupport.view(application);
        HighDTestSupport.onEdt(new Runnable() {
            public void run() {
                // Ctrl+C through the view's key bindings copies the parallel coordinates as an
                // image at its on-screen width.
                SwingUtilities.processKeyBindings(new KeyEvent(view, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_C, KeyEvent.CHAR_UNDEFINED));
            }
        });
        Image image = (Image) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.imageFlavor);
        assertEquals(((Component) view.getMainPanel().getParallelCoordinates().getNativeComponent()).getWidth(), image.getWidth(null));

        // With the parallel coordinates active, the view prints exactly one page.
        assertEquals(1, view.getPageable().getNumberOfPages());
        prints(view.getPageable());
        HighDTestSupport.onEdt(new Runnable() {
            public void run() {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog) {
                        window.dispose(); // Enter License Data
                    }
                }
                JTable table = ((SwingTable) view.getMainPanel().getTable()).getJTable();
                open(view, table);
                // Focus on the table switches the printable to the table; the sleep lets the focus
                // change land.
                table.requestFocus();
            }
        });
        Thread.sleep(500);
        // The table print does not know its page count in advance.
        assertEquals(Pageable.UNKNOWN_NUMBER_OF_PAGES, view.getPageable().getNumberOfPages());
        prints(view.getPageable());

        final JPanel legend = view.getMainPanel().getConfiguration().getLegend();
        HighDTestSupport.onEdt(new Runnable() {
            public void run() {
                open(view, legend);
                // Validating lays out the opened legend so it has a size before it is copied.
                view.validate();
            }
        });
        JPopupMenu menu = legend.getComponentPopupMenu();
        ((JMenuItem) menu.getComponent(0)).getAction().actionPerformed(null);
        image = (Image) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.imageFlavor);
        assertEquals(legend.getWidth(), image.getWidth(null));
        assertEquals(legend.getHeight(), ImageIO.read(export(((JMenuItem) menu.getComponent(1)).getAction(), 0, "legend")).getHeight());
    }

    private static void prints(Pageable pageable) throws Exception {
        // A 600 by 800 image serves as the page surface; page 0 must exist and page 1 must not.
        Graphics graphics = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB).createGraphics();
        assertEquals(Printable.PAGE_EXISTS, pageable.getPrintable(0).print(graphics, pageable.getPageFormat(0), 0));
        assertEquals(Printable.NO_SUCH_PAGE, pageable.getPrintable(0).print(graphics, pageable.getPageFormat(0), 1));
    }

    /** Clicks the unselected dock buttons until the target shows. */
    private static void open(Container container, JComponent target) {
        // Walks the tree depth first, clicking each unselected toggle button it meets while the
        // target is hidden, and descends into other containers.
        for (Component child : container.getComponents()) {
            if (child instanceof JToggleButton && !((JToggleButton) child).isSelected() && !target.isShowing()) {
                ((JToggleButton) child).doClick();
            } else if (child instanceof Container) {
                open((Container) child, target);
            }
        }
    }
}

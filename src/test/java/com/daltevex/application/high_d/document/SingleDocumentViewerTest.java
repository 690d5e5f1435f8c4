/*
 * Tests the standalone viewer's main and its menus. A missing file must bring an error dialog, and
 * the cars file must show its four rows in the table dockable. A second view is then built the
 * same way on a plain frame so the test can reach its Visual. Each menu item is clicked on the
 * event thread and checked against the selection, filter, colouring and view settings.
 */
package com.daltevex.application.high_d.document;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.application.high_d.HighDTestSupport;
import com.daltevex.application.high_d.document.swing.SwingHighDApplication;
import com.daltevex.docking.DockingBar;
import com.daltevex.docking.swing.SwingDockingPanel;
import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.visual.Visual;

import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SingleDocumentViewerTest {
    @TempDir
    Path dir;

    /**
     * The frame whose menu bar the click helper searches: first the one main shows, later the
     * test's own.
     */
    private JFrame frame;

    @AfterEach
    void closeWindows() {
        HighDTestSupport.closeWindows();
    }

    @Test
    void mainShowsTheFileWhoseRowsTheMenusSelectFilterAndPaint() throws Exception {
        Path file = dir.resolve("cars.csv");
        Files.writeString(file, HighDTestSupport.CARS);
        // main runs on its own thread because its error dialog is modal; the test reads the
        // dialog, closes the windows, and then joins the thread.
        Thread missing = new Thread(new Runnable() {
            public void run() {
                SwingHighDApplication.main(new String[]{dir.resolve("missing.csv").toString()});
            }
        });
        missing.start();
        assertEquals("The document could not be opened.", HighDTestSupport.findInDialog(JOptionPane.class).getMessage());
        HighDTestSupport.closeWindows();
        missing.join();
        SwingHighDApplication.main(new String[]{file.toString()});
        // With a null menu the loop never runs, so the still-null frame is not read; the call only
        // passes an empty task through onEdt before the frames are searched.
        click((String) null, null);
        for (Frame shown : Frame.getFrames()) {
            if (shown.isShowing() && "High-D - Untitled".equals(shown.getTitle())) {
                frame = (JFrame) shown;
            }
        }
        final DockingBar top = HighDTestSupport.find(frame.getContentPane(), SwingDockingPanel.class).getNorthDockingBar();
        HighDTestSupport.onEdt(new Runnable() {
            public void run() {
                // Activates the third dockable on the top docking bar before the table is looked
                // up.
                top.setActive(top.getDockables().get(2), true);
            }
        });
        JTable table = HighDTestSupport.find(frame.getContentPane(), JTable.class);
        assertEquals(4, table.getRowCount());
        // Row 1, column 1 of the four-row fixture.
        assertEquals("Japan", table.getValueAt(1, 1));

        // the same view as main builds, to read its selection, filter and colours
        SwingHighDApplication application = new SwingHighDApplication();
        frame = new JFrame();
        // Opened and set up like main's view, but kept in a variable so its factory's Visual can
        // be read.
        AbstractHighDView view = (AbstractHighDView) application.createView(application.openDocument(file.toFile(), null));
        application.setup(frame, view);
        Visual visual = view.factory.getVisual();
        // Rows are identified by their integer index; rows 0 and 1 are selected here and then
        // filtered out.
        visual.getSelection().setSelectedElements(Arrays.asList(0, 1));
        click("Filter", "Selected");
        // Select All reaches only rows 2 and 3, so filtered rows are left out of the selection.
        click("Select", "All");
        assertTrue(visual.getSelection().isSelected(2) && visual.getSelection().isSelected(3));
        assertFalse(visual.getSelection().isSelected(0) || visual.getSelection().isSelected(1));
        // Inverting finds nothing to select, since both visible rows were selected and the
        // filtered ones stay out.
        click("Select", "Inverse");
        assertEquals(0, visual.getSelection().getSelectedCount());
        // Paint colours only visible rows, so row 0 has no colour and row 3 is blue.
        click("Paint", "Blue");
        assertNull(visual.getColoring().getColor(0));
        assertEquals(255, visual.getColoring().getColor(3).getBlue());
        // After the filter reset no row is filtered; the Edit menu's reset then clears the
        // colouring.
        click("Filter", "Reset");
        assertEquals(0, visual.getFilter().getFilteredCount());
        click("Edit", "Reset");
        assertNull(visual.getColoring().getColor(3));
        click("Interaction", "Select");
        assertEquals(InteractionMode.Select, view.factory.getInteractionMode().getValue());
        click("Options", "Show Filtered");
        assertEquals(Boolean.TRUE, view.factory.getShowFiltered().getValue());
    }

    /**
     * Finds top-level menus by text on the event thread and clicks the matching items in each.
     */
    private void click(final String menu, final String item) throws Exception {
        HighDTestSupport.onEdt(new Runnable() {
            public void run() {
                for (int i = 0; menu != null && i < frame.getJMenuBar().getMenuCount(); i++) {
                    if (frame.getJMenuBar().getMenu(i).getText().equals(menu)) {
                        click(frame.getJMenuBar().getMenu(i), item);
                    }
                }
            }
        });
    }

    /**
     * Searches submenus too and clicks every item with the text, not only the first; null entries
     * are separators and are skipped, and doClick(0) skips the pressed-look pause.
     */
    private static void click(JMenu menu, String item) {
        for (int i = 0; i < menu.getItemCount(); i++) {
            if (menu.getItem(i) instanceof JMenu) {
                click((JMenu) menu.getItem(i), item);
            } else if (menu.getItem(i) != null && menu.getItem(i).getText().equals(item)) {
                menu.getItem(i).doClick(0);
            }
        }
    }
}

/*
 * Tests the Edit and Options menus and the linked plots of a document window opened on the default
 * sample data before each test. click walks the frame's menu bar by item text and clicks the last
 * item of the path on the event thread. Tests set filter, selection or options through menus, keys
 * or synthetic mouse events, then compare the model's selection, the table rows and the painted
 * pixels. Row keys in this data are the integers 0 to 3. Every window closes after each test.
 */
package com.daltevex.application.high_d;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.application.high_d.model.High_DModel;
import com.daltevex.application.high_d.view.High_DMainPanel;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.docking.swing.SwingDockable;
import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.high_d.mds.MDSScatterPlotModel;
import com.daltevex.high_d.mds.swing.MDSPlotPanel;
import com.daltevex.high_d.parallelcoordinates.geometry.Geometry;
import com.daltevex.high_d.parallelcoordinates.swing.SwingParallelCoordinates;
import com.daltevex.high_d.scatterplot.swing.ScatterPlotPanel;
import com.daltevex.high_d.table.swing.SwingTable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Edit and Options menus of a document window and its linked plots. */
class EditOptionsPlotsJobsTest {
    @TempDir
    Path dir;
    private High_DGUIApplication application;
    private High_DModel model;

    @AfterEach
    void closeWindows() {
        HighDTestSupport.closeWindows();
    }

    @BeforeEach
    void start() throws Exception {
        // A fresh application and document per test, so the selection and filter start empty.
        application = HighDTestSupport.start(dir);
        model = HighDTestSupport.view(application).getModel();
    }

    private void click(final String... path) throws Exception {
        HighDTestSupport.onEdt(new Runnable() {
            public void run() {
                // Each step looks for a child item with exactly that text; the first step searches
                // the menu bar, later steps search the last menu found.
                Container menu = ((JFrame) application.getRootWindow()).getJMenuBar();
                for (String text : path) {
                    // A JMenu keeps its items in its popup, so getMenuComponents is needed there;
                    // the menu bar holds its menus directly.
                    Component[] items = menu instanceof JMenu ? ((JMenu) menu).getMenuComponents() : menu.getComponents();
                    for (Component item : items) {
                        // If several items share the text, the last one wins.
                        if (item instanceof JMenuItem && text.equals(((JMenuItem) item).getText())) {
                            menu = (Container) item;
                        }
                    }
                }
                ((JMenuItem) menu).doClick(0);
            }
        });
    }

    private List<Object> selected() {
        List<Object> rows = new ArrayList<Object>();
        // Copies the selection in its own iteration order, which the list comparisons depend on.
        for (Object row : model.getSelection()) {
            rows.add(row);
        }
        return rows;
    }

    private JTable table() {
        return ((SwingTable) HighDTestSupport.view(application).getMainPanel().getTable()).getJTable();
    }

    private SwingParallelCoordinates pc() {
        return (SwingParallelCoordinates) HighDTestSupport.view(application).getMainPanel().getParallelCoordinates();
    }

    /**
     * Renders the component at its current size into an RGB image and returns every pixel row by
     * row, so two calls compare equal only when no pixel changed. A zero width or height is
     * rejected when the image is created.
     */
    private int[] paint(Component component) {
        BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
        component.paint(image.getGraphics());
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    @Test
    void selectInverseAndSelectNoneNeverSelectAFilteredRow() throws Exception {
        // Row 0 filtered, row 1 selected: the inverse is 2 and 3, because row 0 stays out of the
        // selection.
        model.getFilter().setFiltered(Arrays.asList(0), true, this);
        model.getSelection().setSelectedElements(Arrays.asList(1));
        click("Edit", "Select Inverse");
        assertEquals(Arrays.asList(2, 3), selected());
        click("Edit", "Select None");
        assertEquals(0, model.getSelection().getSelectedCount());
    }

    @Test
    void filterSelectedHidesTheSelectedRowsAndFilterNoneShowsThemAgain() throws Exception {
        // Selecting rows 0 and 2 and filtering them leaves 2 of 4 rows in the subset and in the
        // table; Filter None brings back all 4.
        model.getSelection().setSelectedElements(Arrays.asList(0, 2));
        click("Edit", "Filter Selected");
        assertEquals(2, model.getSubsetDataFrame().getRowCount());
        assertEquals(2, table().getRowCount());
        click("Edit", "Filter None");
        assertEquals(4, table().getRowCount());
    }

    @Test
    void optionsMenuSetsTheDocumentsPropertiesAndThePlotsFollow() throws Exception {
        final SwingParallelCoordinates pc = pc();
        // Pixels painted before each option change; a change that leaves the plot unchanged fails
        // the inequality checks.
        int[] before = paint(pc);
        click("Options", "Rendering", "Density");
        assertEquals(CPCanvas.Rendering.Density, model.getRendering().getValue());
        int[] density = paint(pc);
        assertFalse(Arrays.equals(before, density));
        click("Options", "Antialiasing");
        // The Antialiasing item toggles the property, so it reads false after one click from the
        // default.
        assertEquals(false, model.getAntialiasing().getValue());
        assertFalse(Arrays.equals(density, paint(pc)));
        click("Options", "Geometry", "Curves");
        assertSame(Geometry.Curves, pc.getGeometry().getValue());

        model.getFilter().setFiltered(Arrays.asList(0), true, this);
        HighDTestSupport.onEdt(new Runnable() {
            public void run() {
                // F8 goes through the key bindings of the plot and turns Show Filtered on, so the
                // table shows all 4 rows although row 0 is filtered.
                SwingUtilities.processKeyBindings(new KeyEvent(pc, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F8, KeyEvent.CHAR_UNDEFINED));
            }
        });
        assertEquals(true, model.getShowFiltered().getValue());
        assertEquals(4, table().getRowCount());

        click("Options", "Interaction", "Select");
        assertEquals(InteractionMode.Select, model.getInteractionMode().getValue());
    }

    @Test
    void brushingAnAxisInSelectModeSelectsTheRowsInTheTableToo() throws Exception {
        model.getInteractionMode().setValue(InteractionMode.Select);
        final SwingParallelCoordinates pc = pc();
        // Weight axis at x 40 from 3.5 (top, y 34) to 0.5 (y height - 20): drag from the top to the value 2
        final int y = pc.getHeight() - 20 - (pc.getHeight() - 54) / 2;
        HighDTestSupport.onEdt(new Runnable() {
            public void run() {
                pc.dispatchEvent(new MouseEvent(pc, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 40, 34, 1, false, MouseEvent.BUTTON1));
                pc.dispatchEvent(new MouseEvent(pc, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, 40, y, 0, false));
                // The release carries no button mask, since no button is held after it.
                pc.dispatchEvent(new MouseEvent(pc, MouseEvent.MOUSE_RELEASED, 0, 0, 40, y, 1, false, MouseEvent.BUTTON1));
            }
        });
        // Rows 1 and 2 are the rows the brushed Weight range covers; the table selects the same
        // view rows without filtering any.
        assertEquals(Arrays.asList(1, 2), selected());
        assertArrayEquals(new int[] {1, 2}, table().getSelectedRows());
        assertEquals(0, model.getFilter().getFilteredCount());
        // filtering another row changes the table's rows but keeps the selection
        model.getFilter().setFiltered(Arrays.asList(0), true, this);
        assertEquals(Arrays.asList(1, 2), selected());
        // With row 0 filtered out, the table's rows move up by one, so model rows 1 and 2 now sit
        // at view rows 0 and 1.
        assertArrayEquals(new int[] {0, 1}, table().getSelectedRows());
    }

    @Test
    void scatterPlotRectangleSpansFromThePressPointAfterADragUpLeftAndBack() throws Exception {
        final JComponent view = HighDTestSupport.find(application.getRootWindow(), ScatterPlotPanel.class).getScatterPlot().getView();
        // The scatter plot's view is sized once, and both drags use that size.
        final int w = view.getWidth(), h = view.getHeight();
        List<List<Object>> selections = new ArrayList<List<Object>>();
        for (final int corner : new int[] {1, 0}) {
            // press in the middle, drag to the middle itself or the upper left corner, then to the lower right corner
            HighDTestSupport.onEdt(new Runnable() {
                public void run() {
                    // w / 2 * corner divides first, so corner 1 gives the exact middle and corner
                    // 0 gives (0, 0).
                    int[][] points = {{w / 2, h / 2}, {w / 2 * corner, h / 2 * corner}, {w - 1, h - 1}, {w - 1, h - 1}};
                    int[] ids = {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_RELEASED};
                    for (int i = 0; i < ids.length; i++) {
                        view.dispatchEvent(new MouseEvent(view, ids[i], 0, InputEvent.BUTTON1_DOWN_MASK, points[i][0], points[i][1], 1, false, MouseEvent.BUTTON1));
                    }
                }
            });
            selections.add(selected());
        }
        // A rectangle from the middle to the lower right corner takes in fewer than all four rows.
        assertTrue(selections.get(0).size() < 4);
        // Both drags must give the same selection, whatever point the first drag passed through.
        assertEquals(selections.get(0), selections.get(1));
    }

    @Test
    void plusButtonOfTheScatterPlotDockOpensAnotherScatterPlotOnTheSameData() throws Exception {
        final Window frame = application.getRootWindow();
        // The title button is searched within the scatter plot panel's parent, the dock that holds
        // it.
        final SwingDockable.TitleButton add = HighDTestSupport.find(HighDTestSupport.find(frame, ScatterPlotPanel.class).getParent(), SwingDockable.TitleButton.class);
        HighDTestSupport.onEdt(new Runnable() {
            public void run() {
                add.doClick(0);
            }
        });
        ScatterPlotPanel added = null;
        for (Window window : Window.getWindows()) {
            // The new plot is recognised as a showing frame titled Scatter Plot other than the
            // document frame.
            if (window != frame && window.isShowing() && window instanceof JFrame && "Scatter Plot".equals(((JFrame) window).getTitle())) {
                added = HighDTestSupport.find(window, ScatterPlotPanel.class);
            }
        }
        assertNotNull(added);
        // The new plot shares the document's visual state and starts with Weight on its x axis.
        assertSame(model.getVisual(), added.getScatterPlot().getModel().getVisual());
        assertEquals("Weight", added.getScatterPlot().getModel().getXName());
    }

    @Test
    void multidimensionalScalingPlacesEveryRow() throws Exception {
        // The MDS panel has no accessor, so its private field is read by reflection.
        Field field = High_DMainPanel.class.getDeclaredField("mdsPanel");
        field.setAccessible(true);
        MDSPlotPanel mds = (MDSPlotPanel) field.get(HighDTestSupport.view(application).getMainPanel());
        // One coordinate per row: four rows give four coordinates.
        assertEquals(4, ((MDSScatterPlotModel) mds.getMDS().getModel()).getCoordinates().size());
        assertSame(model.getVisual(), mds.getMDS().getModel().getVisual());
    }
}

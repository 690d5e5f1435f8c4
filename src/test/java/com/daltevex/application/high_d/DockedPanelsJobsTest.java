/*
 * Tests the docked panels of a document window by driving their Swing controls and checking the
 * document model. Each test calls start, which opens a CSV file from the temporary directory and
 * fills the view and model fields. A dock is found by its title, either in the west docking bar or
 * in the bar that holds the map dockable, and show makes it active before walking its components
 * depth first. Tests then set values on the collected controls and read the filter, selection,
 * axes or docks back from the model. close runs after every test, resets the static expert flag
 * and shuts the windows, so no test sees another's state.
 */
package com.daltevex.application.high_d;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jidesoft.grid.CellRendererManager;
import com.jidesoft.grid.PropertyTable;
import com.daltevex.application.high_d.model.High_DModel;
import com.daltevex.application.high_d.settings.AxesTable;
import com.daltevex.application.high_d.view.High_DDataView;
import com.daltevex.application.high_d.view.clustering.ClusteringPanel;
import com.daltevex.cartoplot.CartoPlotModel;
import com.daltevex.docking.Dockable;
import com.daltevex.docking.DockingBar;
import com.daltevex.docking.swing.SwingDockable;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.treemap.swing.TreeMapConfigurationPanel;

import de.javasoft.swing.DropDownButton;
import de.javasoft.swing.JYCheckBox;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The docked panels of a document window (tree map, map, configuration, categories, statistics, table, details, axes, variables, settings, clustering) and a floating dock. */
class DockedPanelsJobsTest {
    /** A negative axis (Low), a common maximum of High and Mid, a constant axis (Flat). */
    static final String AXES = "Name,Kind,Low,High,Mid,Flat\nA,x,-37,3,0,7\nB,y,-2.5,3,3,7\nC,x,-10,1,2,7\nD,y,-20,2,1,7\n";
    /**
     * JUnit injects a fresh temporary directory for each test, and the CSV file is written there.
     */
    @TempDir
    Path dir;
    /**
     * Null until start runs; every test calls start before it uses these fields.
     */
    High_DDataView view;
    High_DModel model;

    @AfterEach
    void close() {
        // The flag is static, so a value left by the Variables or Settings test would otherwise
        // reach every later test.
        High_D.expertMode = false;
        HighDTestSupport.closeWindows();
    }

    private void start(String content) throws Exception {
        // A null content opens the shared sample data; any other string becomes the text of
        // cars.csv.
        view = HighDTestSupport.view(HighDTestSupport.start(dir, "cars.csv", content == null ? HighDTestSupport.CARS : content));
        model = view.getModel();
    }

    /**
     * With west true the search covers the west docking bar of the docking manager; otherwise it
     * covers the bar that holds the map dockable. It returns the first dock whose title matches
     * exactly, or null when none does.
     */
    private SwingDockable dockable(boolean west, String title) {
        DockingBar bar = west ? view.getDockingManager().getWestDockingBar() : view.getMainPanel().getCartoPlotDockable().getDockingBar();
        for (Dockable dockable : bar.getDockables()) {
            if (((SwingDockable) dockable).getTitle().equals(title)) {
                return (SwingDockable) dockable;
            }
        }
        return null;
    }

    /** Activates the dock; its components of the type, in tree order. */
    private <T> List<T> show(boolean west, String title, Class<T> type) {
        SwingDockable dockable = dockable(west, title);
        // The dock is made active before its components are collected, as a user would open it
        // before touching it.
        dockable.getDockingBar().setActive(dockable, true);
        return collect(dockable.getComponent(), type, new ArrayList<T>());
    }

    /**
     * Walks the tree depth first, each parent before its children, so list indexes follow the
     * layout order. The cast to Container holds for every Swing JComponent.
     */
    private static <T> List<T> collect(Component component, Class<T> type, List<T> found) {
        if (type.isInstance(component)) {
            found.add(type.cast(component));
        }
        for (Component child : ((Container) component).getComponents()) {
            collect(child, type, found);
        }
        return found;
    }

    private Object row(int index) {
        return model.getDataFrame().getRowKey(index);
    }

    @Test
    void treeMapHidesFilteredItemsUnlessShowFilteredIsOn() throws Exception {
        start(null);
        // The TreeMap dock lives in the map's bar, not the west bar.
        TreeMapConfigurationPanel panel = show(false, "TreeMap", TreeMapConfigurationPanel.class).get(0);
        // Filtered items are hidden by default, and the tree map setting follows the document's
        // Show Filtered property.
        assertTrue(panel.getTreeMap().getModel().getSettings().isHideFilterResults());
        model.getShowFiltered().setValue(true);
        assertFalse(panel.getTreeMap().getModel().getSettings().isHideFilterResults());
    }

    @Test
    void mapPlacesItemsByLatitudeAndLongitudeUntilNoneIsChosen() throws Exception {
        start("Name,Lat,Lon\nA,47.4,8.5\nB,46.2,6.1\n");
        assertTrue(view.getMainPanel().getCartoPlotDockable().getDockingBar().isActive(view.getMainPanel().getCartoPlotDockable()));
        CartoPlotModel map = view.getMainPanel().getCartoPlot().getCartoPlot().getModel();
        // Row A starts with x at 8.5, its Lon value.
        assertEquals(8.5, map.getGeoReferencingService().getLocation(row(0)).getX());
        List<JComboBox> combos = show(true, "Configuration", JComboBox.class);
        JComboBox longitude = combos.get(6);
        Container editor = longitude.getParent();
        // narrower than one row, as in the dock: the Longitude chooser stays within the editor's height
        editor.setSize(editor.getPreferredSize().width / 2, editor.getPreferredSize().height);
        editor.doLayout();
        assertTrue(longitude.getY() + longitude.getHeight() <= editor.getHeight());
        longitude.setSelectedIndex(0);
        // After the first item of the Longitude chooser is picked, A's x becomes 47.4, its Lat
        // value.
        assertEquals(47.4, map.getGeoReferencingService().getLocation(row(0)).getX());
        combos.get(4).setSelectedIndex(1);
        // Picking item 1 in the fifth combo leaves the georeferencing with no valid placement.
        assertFalse(map.getGeoReferencingService().isValid());
    }

    @Test
    void colorComboColorsTheItemsByTheChosenVariable() throws Exception {
        start(null);
        JComboBox combo = show(true, "Configuration", JComboBox.class).get(0);
        combo.setSelectedItem("Weight");
        assertEquals("Weight", model.getColorMapping().getColorSelection().getSelected());
        // Rows 0 and 2 must get different colours once Weight drives the colour map.
        assertFalse(model.getColorMapping().getColor(row(0)).getNativeColor().equals(model.getColorMapping().getColor(row(2)).getNativeColor()));
    }

    @Test
    void pickedCategoryFiltersTheOtherItems() throws Exception {
        start(null);
        // The second list in the Categories dock is the one that offers USA; picking it filters
        // the rows of other categories.
        show(false, "Categories", JList.class).get(1).setSelectedValue("USA", false);
        assertTrue(model.getFilter().isFiltered(row(1)));
        // Two of the four sample rows end up filtered.
        assertEquals(2, model.getFilter().getFilteredCount());
    }

    @Test
    void statisticsCountTheSelectedItems() throws Exception {
        start(null);
        model.getSelection().setSelectedElements(Arrays.asList(row(0), row(2)));
        JTable table = show(false, "Statistics", JTable.class).get(0);
        // Row 12 of the statistics table is the selected count, and two rows are selected here.
        assertEquals("Count (Selected)", table.getValueAt(12, 0));
        assertEquals(2.0, ((Number) table.getValueAt(12, 1)).doubleValue());
    }

    @Test
    void tableShowsTheVisibleRowsOrAllWithShowFiltered() throws Exception {
        start(null);
        JTable table = show(false, "Table", JTable.class).get(0);
        // Filtering row 1 leaves 3 of 4 rows in the table; Show Filtered brings back all 4.
        model.getFilter().setFiltered(Arrays.asList(row(1)), true, this);
        assertEquals(3, table.getRowCount());
        model.getShowFiltered().setValue(true);
        assertEquals(4, table.getRowCount());

        // Reload sizes the columns again: their renderers are Swing's and serve the event thread alone
        final TableCellRenderer header = table.getTableHeader().getDefaultRenderer();
        final List<String> offEventThread = new ArrayList<String>();
        // Wraps the header renderer so any call from a thread other than the event thread records
        // that thread's name.
        table.getTableHeader().setDefaultRenderer(new TableCellRenderer() {
            public Component getTableCellRendererComponent(JTable t, Object value, boolean selected, boolean focus, int row, int column) {
                if (!SwingUtilities.isEventDispatchThread()) {
                    offEventThread.add(Thread.currentThread().getName());
                }
                return header.getTableCellRendererComponent(t, value, selected, focus, row, column);
            }
        });
        HighDTestSupport.onEdt(new Runnable() {
            public void run() {
                // Ctrl+R goes through the view's key bindings on the event thread, as a key press
                // would, and starts the reload.
                SwingUtilities.processKeyBindings(new KeyEvent(view, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_R, KeyEvent.CHAR_UNDEFINED));
            }
        });
        // The reload can finish on another thread, so the test waits before checking that no
        // renderer call happened off the event thread.
        Thread.sleep(500);
        assertEquals(new ArrayList<String>(), offEventThread);
    }

    @Test
    void detailsShowTheProbedElseTheOnlySelectedItem() throws Exception {
        start(null);
        JTable table = show(true, "Details", JTable.class).get(0);
        model.getSelection().setSelectedElements(Arrays.asList(row(1)));
        // Probing row A while B is selected shows A, because the probed item wins; clearing the
        // probe falls back to the single selected B.
        model.getProbing().setSelected(row(0));
        assertEquals("A", table.getValueAt(0, 1));
        model.getProbing().clearSelection();
        assertEquals("B", table.getValueAt(0, 1));
    }

    @Test
    void axesPanelSetsTheFilterRangeAndHidesTheSelectedAxis() throws Exception {
        start(null);
        // Selects axis row 2 in the axes table; the spinners read afterwards belong to that axis.
        show(true, "Axes", AxesTable.class).get(0).getSelectionModel().setSelectionInterval(2, 2);
        List<JSpinner> spinners = show(true, "Axes", JSpinner.class);
        // The first spinner shows 0.5, the axis's lower bound.
        assertEquals(0.5, spinners.get(0).getValue());
        // Setting the third spinner to 2.0 narrows the filter range until two rows are filtered.
        spinners.get(2).setValue(2.0);
        assertEquals(2, model.getFilter().getFilteredCount());
        // The third check box hides the selected Weight axis from the root axis order.
        show(true, "Axes", JYCheckBox.class).get(2).doClick();
        assertFalse(model.getAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder().isVisible(model.getAxisHierarchy().getAxisModel("Weight")));
    }

    @Test
    void axesPanelRangeActionsAndReorderOnNegativeAndConstantAxes() throws Exception {
        start(AXES);
        AxesTable table = show(true, "Axes", AxesTable.class).get(0);
        // Row 2 is the Low axis, whose data run from -37 to -2.5.
        table.getSelectionModel().setSelectionInterval(2, 2);
        AxisModel low = model.getAxisHierarchy().getAxisModel("Low");
        rangeAction("Make Symmetrical Range around 0");
        // The symmetrical range uses the larger magnitude: max(|-37|, |-2.5|) = 37 gives -37..37.
        assertEquals(Arrays.asList(-37.0, 37.0), Arrays.asList(low.getMinimum(), low.getMaximum()));
        low.setMinMax(-37, -2.5);
        rangeAction("Round Range Values");
        // Rounding widens -37..-2.5 outward to -100..-1.
        assertEquals(Arrays.asList(-100.0, -1.0), Arrays.asList(low.getMinimum(), low.getMaximum()));

        // High and Mid share a maximum but no minimum: the maximum's arrow has no step to take
        table.getSelectionModel().setSelectionInterval(3, 4);
        // The next value of the maximum spinner equals the current common maximum 3.0.
        assertEquals(3.0, show(true, "Axes", JSpinner.class).get(1).getNextValue());

        // Clicks every button labelled Reorder in the Axes dock.
        for (JButton button : show(true, "Axes", JButton.class)) {
            if ("Reorder".equals(button.getText())) {
                button.doClick();
            }
        }
        List<String> order = new ArrayList<String>();
        for (int i = 0; i < 4; i++) {
            order.add(String.valueOf(model.getAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder().get(i)));
        }
        // The order is compared as a set, so the check only requires all four axes to stay in the
        // first four places.
        assertEquals(new HashSet<String>(Arrays.asList("Low", "High", "Mid", "Flat")), new HashSet<String>(order));
    }

    private void rangeAction(String name) {
        // Opens the first drop-down button of the Axes dock and clicks each popup item whose text
        // matches the name.
        for (Component item : show(true, "Axes", DropDownButton.class).get(0).getPopupMenu().getComponents()) {
            if (item instanceof JMenuItem && name.equals(((JMenuItem) item).getText())) {
                ((JMenuItem) item).doClick();
            }
        }
    }

    @Test
    void variablesHideADimensionAndACategoryList() throws Exception {
        // Set before start so the window is built with expert mode on; close resets it.
        High_D.expertMode = true;
        start(null);
        JTable table = show(true, "Variables", JTable.class).get(0);
        // Unticking cell (2, 2) hides Weight in the parallel coordinates.
        table.setValueAt(false, 2, 2);
        assertTrue(model.getParallelCoordinatesModel().isHidden(model.getAxisHierarchy().getAxisModel("Weight")));
        // Unticking cell (1, 1) removes one of the two category lists shown in the Categories
        // test.
        table.setValueAt(false, 1, 1);
        assertEquals(1, show(false, "Categories", JList.class).size());
    }

    @Test
    void settingsSheetEditsTheModelProperties() throws Exception {
        High_D.expertMode = true;
        start(null);
        PropertyTable table = show(true, "Settings", PropertyTable.class).get(0);
        for (int row = 0; row < table.getRowCount(); row++) {
            if ("Show Filtered".equals(table.getValueAt(row, 0))) {
                // The value sits in the child row below the Show Filtered row, so that row is
                // expanded first and row + 1 is edited.
                table.getPropertyTableModel().setExpanded(row, true);
                table.setValueAt(true, row + 1, 1);
            }
        }
        assertTrue(model.getShowFiltered().getValue().equals(true));
    }

    @Test
    void clustersOfTheVisibleItemsSelectTheirRows() throws Exception {
        start(AXES);
        ClusteringPanel panel = show(true, "Clustering", ClusteringPanel.class).get(0);
        // the model cleared and set again leaves the button and the list; the constant Flat axis still clusters
        view.getMainPanel().setModel(null);
        view.getMainPanel().setModel(model);
        ((AbstractButton) ((Container) panel.getComponent(0)).getComponent(1)).doClick();
        JList clusters = (JList) panel.getComponent(1);
        // One list entry per cluster: four for the four rows.
        assertEquals(4, clusters.getModel().getSize());
        clusters.setSelectionInterval(0, 1);
        // Selecting the first two clusters selects two rows in total.
        assertEquals(2, model.getSelection().getSelectedCount());
    }

    @Test
    void dockFloatsInItsOwnWindowAndHides() throws Exception {
        start(null);
        SwingDockable details = dockable(true, "Details");
        ((AbstractButton) details.getTitledBar().getComponent(2)).doClick();
        assertTrue(details.getDockingBar().isFloating(details));
        assertTrue(details.getComponent().isShowing());
        ((AbstractButton) details.getTitledBar().getComponent(3)).doClick();
        assertFalse(details.getDockingBar().isFloating(details) || details.getDockingBar().isActive(details));
    }

    @Test
    void tableCellOfAnAddressFollowsTheLinkOnAClick() throws Exception {
        // Row A holds an address in Site, and row B leaves Site empty.
        start("Name,Site\nA,http://127.0.0.1:1/a\nB,\n");
        JTable table = show(false, "Table", JTable.class).get(0);
        // The Site column is drawn with the renderer registered for URL values.
        assertSame(CellRendererManager.getRenderer(URL.class, null), table.getCellRenderer(0, 1));
        Rectangle cell = table.getCellRect(0, 1, false);
        // A press 5 pixels inside A's cell starts editing, and the editor is the link button.
        mouse(table, MouseEvent.MOUSE_PRESSED, cell.x + 5, cell.y + 5);
        AbstractButton link = (AbstractButton) table.getEditorComponent();
        assertEquals("http://127.0.0.1:1/a", link.getText());
        // the pointer, now over the link, enters it and is released there: the link action ends the editing
        mouse(link, MouseEvent.MOUSE_ENTERED, 5, 5);
        mouse(link, MouseEvent.MOUSE_RELEASED, 5, 5);
        assertFalse(table.isEditing());
        // B's empty cell does not start editing when pressed.
        cell = table.getCellRect(1, 1, false);
        mouse(table, MouseEvent.MOUSE_PRESSED, cell.x + 5, cell.y + 5);
        assertFalse(table.isEditing());
    }

    /**
     * Dispatches a left-button event with one click straight to the component on the event thread,
     * so it skips the window's event routing.
     */
    private static void mouse(final Component component, final int id, final int x, final int y) throws Exception {
        HighDTestSupport.onEdt(new Runnable() {
            public void run() {
                component.dispatchEvent(new MouseEvent(component, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
            }
        });
    }
}

/*
 * Checks two things. Reloading a document with Ctrl+R must leave exactly one filter component and
 * one georeferencing label in the docks, rather than adding new ones beside the old. The column
 * statistics of a database REAL column must also give the right mean. The reload test finds docks
 * by title on the view's west docking bar and counts matching components in their trees. The
 * statistics test builds a model straight from a JDBC source, without a window.
 */
package com.daltevex.application.high_d;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.application.high_d.model.DefaultHighDModel;
import com.daltevex.application.high_d.settings.AxisPropertyPanel;
import com.daltevex.application.high_d.view.High_DDataView;
import com.daltevex.data.source.JDBCDataSource;
import com.daltevex.docking.Dockable;
import com.daltevex.docking.swing.SwingDockable;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.molap.dataframe.DefaultDataFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.sql.Connection;
import java.sql.DriverManager;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Reload of a document's docks, and the statistics of a database REAL column.
 */
class ReloadDocksAndRealColumnTest {
    @TempDir
    Path dir;

    @AfterEach
    void closeWindows() {
        HighDTestSupport.closeWindows();
    }

    @Test
    void reloadLeavesOneEditorOfTheNewDataInTheDocks() throws Exception {
        final High_DDataView view = HighDTestSupport.view(HighDTestSupport.start(dir));
        Files.writeString(dir.resolve("cars.csv"), "\nE,USA,4.5,11\n", StandardOpenOption.APPEND);
        HighDTestSupport.onEdt(new Runnable() {
            public void run() {
                SwingUtilities.processKeyBindings(new KeyEvent(view, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_R, KeyEvent.CHAR_UNDEFINED));
            }
        });
        // After the reload each dock holds a single editor for the new data: one categorical
        // filter component in Clustering and one "No georeferencing" label in Configuration.
        assertEquals(1, count(dock(view, "Clustering"), "DefaultSwingCategoricalFilterComponent"));
        assertEquals(1, count(dock(view, "Configuration"), "No georeferencing"));
    }

    private static Component dock(High_DDataView view, String title) {
        // Only the west docking bar is searched; null is returned when no dockable there has the
        // title.
        for (Dockable dockable : view.getDockingManager().getWestDockingBar().getDockables()) {
            if (((SwingDockable) dockable).getTitle().equals(title)) {
                return ((SwingDockable) dockable).getComponent();
            }
        }
        return null;
    }

    /** Components of the simple class name, or labels of the text, in the tree. */
    private static int count(Component component, String name) {
        // && binds tighter than ||, so a node counts once if its class's simple name matches or if
        // it is a label with that text.
        int n = component.getClass().getSimpleName().equals(name) || component instanceof JLabel && name.equals(((JLabel) component).getText()) ? 1 : 0;
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                // Children are counted recursively, so matches anywhere below the dock's component
                // are included.
                n += count(child, name);
            }
        }
        return n;
    }

    @Test
    void meanOfADatabaseRealColumnCountsItsFloatValues() throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive while the data source connects
        // separately through the same URL.
        String url = "jdbc:h2:mem:real;DB_CLOSE_DELAY=-1";
        Connection connection = DriverManager.getConnection(url);
        connection.createStatement().execute("CREATE TABLE T(X REAL); INSERT INTO T VALUES (1), (2), (6)");
        JDBCDataSource dataSource = new JDBCDataSource("org.h2.Driver", url, "", "", "SELECT * FROM T");
        // The rows are loaded into the data frame here, before the test's connection is closed
        // below.
        DefaultHighDModel<Object> model = new DefaultHighDModel<Object>(dataSource, new DefaultDataFrame(dataSource.load(null)), null);
        connection.close();

        AxisPropertyPanel<Object, String> panel = new AxisPropertyPanel<Object, String>();
        // The panel gets the root axis orders of the main and filter hierarchies, the visual
        // filter, and empty table and selection models.
        panel.setModel(((AxisGroupModel) model.getAxisHierarchy().getAxisGroupHierarchy().getRoot()).getAxisOrder(),
                ((AxisGroupModel) model.getFiltersAxisHierarchy().getAxisGroupHierarchy().getRoot()).getAxisOrder(),
                model.getVisual().getFilter(), new DefaultTableModel(), new DefaultListSelectionModel());
        // The values 1, 2 and 6 give a mean of (1 + 2 + 6) / 3 = 3.0.
        assertEquals(3.0, panel.getColumnStatistics(model.getAxisHierarchy().getAxisModel("X")).getMean().doubleValue());
    }
}

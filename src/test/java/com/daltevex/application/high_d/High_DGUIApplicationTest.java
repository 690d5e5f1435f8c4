/*
 * Starts the application on cars.csv for each test and checks the main window's menus and the
 * actions that follow the focused view. It also covers reload with Ctrl+R, saving an import to the
 * program's own format and the errors raised for a missing folder or address. Each test works on
 * the live window and disposes all windows afterwards. Actions that open modal dialogs are posted
 * with invokeLater while the test thread answers the dialog.
 */
package com.daltevex.application.high_d;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.file.FileDataModel;
import com.daltevex.application.high_d.action.ReloadAction;
import com.daltevex.application.high_d.view.High_DDataView;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

class High_DGUIApplicationTest {
    @TempDir
    Path dir;

    private High_DGUIApplication start() throws Exception {
        return HighDTestSupport.start(dir);
    }

    private static void onEdt(Runnable runnable) throws Exception {
        HighDTestSupport.onEdt(runnable);
    }

    @AfterEach
    void closeWindows() {
        HighDTestSupport.closeWindows();
    }

    @Test
    void startOpensTheFileInAWindowWithTheApplicationMenus() throws Exception {
        High_DGUIApplication application = start();
        JFrame frame = (JFrame) application.getRootWindow();
        // The title joins the program name and the open file's name.
        assertEquals("High-D - cars.csv", frame.getTitle());
        List<String> items = new ArrayList<String>();
        // Each menu's title is followed by its items. Any component that is not a menu item, such
        // as a separator, is written as "-", so the expected list also fixes where separators sit.
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
            items.add(frame.getJMenuBar().getMenu(i).getText());
            for (Component item : frame.getJMenuBar().getMenu(i).getMenuComponents()) {
                items.add(item instanceof JMenuItem ? ((JMenuItem) item).getText() : "-");
            }
        }
        assertEquals("[File, New From Active, -, Open..., Open URL..., Open Database..., Open Directory..., Open Online Data, -, "
                + "Close, Save, Save As..., -, Print..., -, Export Graphics..., Export Data..., -, Import Settings..., Export Settings..., -, Exit, "
                + "Edit, Select All, Select Inverse, Select None, -, Filter Selected, Filter None, Options, Rendering, Antialiasing, "
                + "Show Filtered, Geometry, -, Interaction, -, Look and Feel, Help, Help, -, Check for Update, -, Register, -, About]", items.toString());
    }

    @Test
    void viewActionsFollowTheFocusedViewAndReloadShowsTheNewRows() throws Exception {
        final High_DGUIApplication application = start();
        final High_DDataView view = (High_DDataView) application.getFocusedView();
        onEdt(new Runnable() {
            public void run() {
                // The application-level action works on the focused view, so all four rows end up
                // selected.
                application.getActionMap().get("selectAll").actionPerformed(new java.awt.event.ActionEvent(this, 0, null));
            }
        });
        assertEquals(4, view.getModel().getSelection().getSelectedCount());

        // The appended text starts with a newline, leaving an empty line before row E; the count
        // of 5 below shows the empty line is not read as a row.
        Files.writeString(dir.resolve("cars.csv"), "\nE,USA,4.5,11\n", java.nio.file.StandardOpenOption.APPEND);
        onEdt(new Runnable() {
            public void run() {
                // processKeyBindings sends Ctrl+R through the view's key bindings as a real key
                // press would; the checks right after expect the reload done once this task
                // returns.
                SwingUtilities.processKeyBindings(new KeyEvent(view, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_R, KeyEvent.CHAR_UNDEFINED));
            }
        });
        assertEquals(5, view.getModel().getDataFrame().getRowCount());
        // Both the model and the table component must show the new row.
        assertEquals(5, ((com.daltevex.high_d.table.swing.SwingTable) view.getMainPanel().getTable()).getJTable().getRowCount());

        // Closing the only document leaves no focused view, which disables the view actions.
        application.closeData(application.getFocusedModel());
        assertFalse(application.getActionMap().get("selectAll").isEnabled());
        assertFalse(new ReloadAction(null, null, application.getApp().getResourcesModel()).isEnabled()); // no model yet
    }

    @Test
    void saveConvertsTheImportToHighDFormatWhichOpensAgain() throws Exception {
        final High_DGUIApplication application = start();
        // invokeLater, because save opens a modal file chooser that the test thread must answer.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                application.getActionMap().get("save").actionPerformed(null);
            }
        });
        final JFileChooser chooser = HighDTestSupport.findInDialog(JFileChooser.class);
        // The suggested name swaps the imported file's extension for .mhd.
        assertEquals("cars.mhd", chooser.getSelectedFile().getName());
        final File saved = dir.resolve("saved.mhd").toFile();
        onEdt(new Runnable() {
            public void run() {
                chooser.setSelectedFile(saved);
                chooser.approveSelection();
            }
        });
        // Waits for the event thread to reach an empty task queued after the approval before the
        // saved file is inspected.
        onEdt(new Runnable() {
            public void run() {
            }
        });
        assertTrue(saved.length() > 0);
        // After saving, the document is bound to the new file instead of cars.csv.
        assertEquals(saved, ((FileDataModel) application.getFocusedModel()).getFile());

        // Reopening the saved file checks that the .mhd output reads back with all four rows.
        application.openData(saved);
        application.waitUntilReady();
        assertEquals("saved.mhd", application.getFocusedModel().getName());
        assertEquals(4, ((High_DDataView) application.getFocusedView()).getModel().getDataFrame().getRowCount());
    }

    @Test
    void savingIntoAMissingFolderAndOpeningAMissingAddressRaiseTheError() throws Exception {
        final High_DGUIApplication application = start();
        // The document's data object, which writeData takes to write.
        final Object model = ((FileDataModel) application.getFocusedModel()).getData();
        // A file URL in the test folder for a file that was never created.
        final URL missing = dir.resolve("missing.mhd").toUri().toURL();
        assertThrows(IOException.class, new Executable() {
            public void execute() throws Throwable {
                // The folder named missing does not exist, so writing fails with an IOException.
                application.getFileFormat().writeData(dir.resolve("missing/cars.mhd").toFile(), model);
            }
        });
        assertThrows(DataModelException.class, new Executable() {
            public void execute() throws Throwable {
                // Opening and creating from an address that does not exist both fail with
                // DataModelException.
                application.openData(missing);
            }
        });
        assertThrows(DataModelException.class, new Executable() {
            public void execute() throws Throwable {
                application.newData(missing);
            }
        });
    }
}

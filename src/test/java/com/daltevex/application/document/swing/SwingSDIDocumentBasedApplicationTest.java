/*
 * Starts the High-D application in a fresh frame, then checks the title, the order of the menus,
 * and that Density is selected in the Options > Rendering menu.
 */
package com.daltevex.application.document.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.application.high_d.document.swing.SwingHighDApplication;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SwingSDIDocumentBasedApplicationTest {
    @Test
    void startShowsARandomDocumentWithTheFileAndViewMenus() throws Exception {
        final JFrame frame = new JFrame();
        SwingHighDApplication application = new SwingHighDApplication();
        application.init();
        application.start(frame);
        // An empty task run with invokeAndWait returns only after the events that start queued
        // earlier have been handled.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        assertTrue(frame.isShowing());
        assertEquals("High-D - Untitled", frame.getTitle());
        JMenuBar menuBar = frame.getJMenuBar();
        List<String> menus = new ArrayList<String>();
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            menus.add(menuBar.getMenu(i).getText());
        }
        assertEquals("[File, Edit, Select, Filter, Paint, Interaction, Options]", menus.toString());

        // 1000 rows: the view renders by density, and the Options > Rendering menu shows it
        final JMenu rendering = (JMenu) menuBar.getMenu(6).getItem(1);
        JMenuItem density = null;
        // Keeps the last item named Density; if there is none, density stays null and the
        // assertion below fails with a NullPointerException.
        for (int i = 0; i < rendering.getItemCount(); i++) {
            if (rendering.getItem(i).getText().equals("Density")) {
                density = rendering.getItem(i);
            }
        }
        assertTrue(density.isSelected());
        // Disposes of the frame so that its window does not outlive the test.
        frame.dispose();
    }
}

/*
 * Exercises a SwingDockingPanel on the event thread. One dockable is attached at the top anchor
 * and a second is attached straight to the north docking bar. The test then switches which one is
 * active, deactivates it, floats the first and docks it again. Each step is checked through the
 * bar's state and by whether the dockable's component is in the panel's component tree.
 */
package com.daltevex.docking.swing;

import com.daltevex.docking.AttachAnchor;
import com.daltevex.docking.Dockable;
import com.daltevex.docking.DockingBar;
import org.junit.jupiter.api.Test;

import java.awt.GraphicsEnvironment;
import java.util.Arrays;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

class SwingDockingPanelTest {
    @Test
    void attachActivateDeactivateAndFloat() throws Exception {
        // Floating opens a window, so the test is skipped on a headless JVM.
        assumeFalse(GraphicsEnvironment.isHeadless());
        // Components are built and changed only on the event dispatch thread. invokeAndWait blocks
        // until run returns, and an assertion failure inside run reaches the test wrapped in an
        // InvocationTargetException.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                SwingDockingPanel panel = new SwingDockingPanel();
                JLabel first = new JLabel("first");
                JLabel second = new JLabel("second");
                Dockable a = panel.createNakedDockable(first, "A");
                Dockable b = new SwingDockable(second, "B", null);
                // Attaching at TOP places a on the north bar. As the first dockable there, it
                // becomes active.
                panel.attach(a, AttachAnchor.TOP);
                panel.getNorthDockingBar().attach(b);
                DockingBar bar = a.getDockingBar();
                assertSame(panel.getNorthDockingBar(), bar);
                assertEquals(Arrays.asList(a, b), bar.getDockables());
                assertTrue(bar.isActive(a) && !bar.isActive(b));
                assertTrue(SwingUtilities.isDescendingFrom(first, panel));

                // A bar shows one active dockable at a time, so activating b takes a's component
                // out of the panel.
                bar.setActive(b, true);
                assertTrue(bar.isActive(b) && !bar.isActive(a));
                assertTrue(SwingUtilities.isDescendingFrom(second, panel));
                assertFalse(SwingUtilities.isDescendingFrom(first, panel));

                // Deactivating the only active dockable leaves none shown.
                bar.setActive(b, false);
                assertFalse(bar.isActive(b) || SwingUtilities.isDescendingFrom(second, panel));

                // A floating dockable's component moves into its own showing window. Unfloating
                // puts it back in the panel as the active dockable.
                bar.setFloating(a, true);
                assertTrue(bar.isFloating(a));
                assertTrue(SwingUtilities.getWindowAncestor(first).isShowing());
                assertFalse(SwingUtilities.isDescendingFrom(first, panel));
                bar.setFloating(a, false);
                assertTrue(bar.isActive(a) && SwingUtilities.isDescendingFrom(first, panel));
            }
        });
    }
}

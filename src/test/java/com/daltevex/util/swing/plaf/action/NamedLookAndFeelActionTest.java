/*
 * The first name should resolve to the system look and feel's class name. After Metal is applied,
 * the current look-and-feel name should resolve back to Metal's class.
 */
package com.daltevex.util.swing.plaf.action;

import org.junit.jupiter.api.Test;

import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import static org.junit.jupiter.api.Assertions.assertEquals;

class NamedLookAndFeelActionTest {
    @Test
    void savedNameRoundTripsAndUnknownNameFallsBack() {
        assertEquals(UIManager.getSystemLookAndFeelClassName(), new NamedLookAndFeelAction("synthetica-whitevision").getClassName());

        // Applying Metal changes the global UIManager look and feel for the rest of the test run.
        new NamedLookAndFeelAction("Metal").actionPerformed(null);
        String saved = LookAndFeelAction.getCurrentLookAndFeelName();
        assertEquals(MetalLookAndFeel.class.getName(), new NamedLookAndFeelAction(saved).getClassName());
    }
}

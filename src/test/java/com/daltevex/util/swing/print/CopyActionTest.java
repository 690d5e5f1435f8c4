/*
 * Copies a 30 by 20 panel to the system clipboard through the copy action, then reads the image
 * flavour back and checks its width.
 */
package com.daltevex.util.swing.print;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;

import javax.swing.JPanel;

import static org.junit.jupiter.api.Assertions.assertEquals;

class CopyActionTest {
    @Test
    void copyPutsThePictureOnTheClipboard() throws Exception {
        // Skipped when headless, because the Toolkit throws there instead of giving a system
        // clipboard.
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        JPanel panel = new JPanel();
        panel.setSize(30, 20);
        new CopyAction("Copy Graphics", panel).actionPerformed(null);
        Image image = (Image) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.imageFlavor);
        assertEquals(30, image.getWidth(null));
    }
}

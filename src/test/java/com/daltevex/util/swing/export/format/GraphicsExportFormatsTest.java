/*
 * Saves a small painted panel through each raster export format and reads every file back with
 * ImageIO. The width should match the component's 120 pixels at the default resolution, and
 * doubling the output DPI should double the height.
 */
package com.daltevex.util.swing.export.format;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JPanel;

import static org.junit.jupiter.api.Assertions.assertEquals;

class GraphicsExportFormatsTest {
    @TempDir
    File dir;

    private JPanel component() {
        JPanel panel = new JPanel() {
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                g.setColor(Color.RED);
                g.fillOval(10, 10, 40, 40);
            }
        };
        panel.add(new JLabel("Legend"));
        // The panel is not put in a window here, so setSize gives it the 120 by 80 size that the
        // formats render.
        panel.setSize(120, 80);
        return panel;
    }

    private File save(ExportFormat format) throws IOException {
        // Each file gets the default extension of its format's filter.
        File file = new File(dir, "out." + format.getFileFilter().getDefaultExtension());
        format.save(component(), file);
        return file;
    }

    @Test
    void rasterFormatsWriteReadableImagesAtTheSetResolution() throws IOException {
        AbstractRasterExportFormat[] formats = {new PNGExportFormat(), new JPEGExportFormat(), new GIFExportFormat(), new TIFFExportFormat()};
        for (AbstractRasterExportFormat format : formats) {
            BufferedImage image = ImageIO.read(save(format));
            assertEquals(120, image.getWidth(), format.getClass().getSimpleName());
        }
        PNGExportFormat png = new PNGExportFormat();
        // Doubles the output DPI relative to the screen resolution. A headless Toolkit throws on
        // getScreenResolution, so 72 is used there. The 80-pixel height then becomes 160.
        png.setOutputDPI(2 * (GraphicsEnvironment.isHeadless() ? 72 : Toolkit.getDefaultToolkit().getScreenResolution()));
        assertEquals(160, ImageIO.read(save(png)).getHeight());
    }
}

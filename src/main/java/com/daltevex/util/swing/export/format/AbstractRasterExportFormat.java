/*
 * Renders a component into a BufferedImage and writes it with ImageIO under the format name a
 * subclass gives. The image size is the component's size times outputDPI over the screen
 * resolution. With the default outputDPI, taken from the screen, that gives one image pixel per
 * component pixel.
 */
package com.daltevex.util.swing.export.format;

import com.daltevex.util.file.filter.AbstractFileFilter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Writes the component as an image through ImageIO, scaled to the output resolution.
 */
public abstract class AbstractRasterExportFormat extends AbstractExportFormat {
    private final String formatName;
    /**
     * True gives an ARGB image that keeps transparency; false gives an RGB image that is first
     * filled with the background.
     */
    private final boolean alpha;
    /**
     * Read once when the format is created; setOutputDPI changes it for later saves.
     */
    private float outputDPI = screenDPI();

    protected AbstractRasterExportFormat(String formatName, boolean alpha, AbstractFileFilter fileFilter) {
        super(fileFilter);
        this.formatName = formatName;
        this.alpha = alpha;
    }

    private static float screenDPI() {
        // A headless environment has no screen to ask, and getScreenResolution would throw
        // HeadlessException there, so 72 dots per inch is assumed.
        return GraphicsEnvironment.isHeadless() ? 72 : Toolkit.getDefaultToolkit().getScreenResolution();
    }

    public void setOutputDPI(float outputDPI) {
        this.outputDPI = outputDPI;
    }

    public void save(Component component, File file) throws IOException {
        Component c = prepare(component);
        // Example: 300 output DPI on a 96 DPI screen gives a scale of 3.125, so a 400 by 200
        // component becomes a 1250 by 625 image.
        double scale = outputDPI / screenDPI();
        // Rounding a tiny component or a small scale can give 0, which BufferedImage rejects, so
        // each side is at least 1.
        BufferedImage image = new BufferedImage(Math.max(1, (int) Math.round(c.getWidth() * scale)), Math.max(1, (int) Math.round(c.getHeight() * scale)),
                alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        if (!alpha) {
            // An RGB image starts out black, so without this fill every area the component leaves
            // unpainted would come out black.
            g.setColor(c.getBackground() != null ? c.getBackground() : Color.WHITE);
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
        }
        // Scaling before print lets the component draw in its own coordinates while covering the
        // whole larger image.
        g.scale(scale, scale);
        c.print(g);
        g.dispose();
        // ImageIO returns false instead of throwing when no writer takes this format name and
        // image type, so that case is turned into an IOException.
        if (!ImageIO.write(image, formatName, file)) {
            throw new IOException("No " + formatName + " writer for this image");
        }
    }
}

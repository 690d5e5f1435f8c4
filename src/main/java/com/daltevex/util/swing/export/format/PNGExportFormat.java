/*
 * PNG raster export that keeps transparency, written by ImageIO under the name png.
 */
package com.daltevex.util.swing.export.format;

import com.daltevex.util.file.filter.PngFileFilter;

public class PNGExportFormat extends AbstractRasterExportFormat {
    public PNGExportFormat() {
        super("png", true, new PngFileFilter());
    }
}

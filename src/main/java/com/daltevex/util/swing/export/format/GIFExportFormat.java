/*
 * GIF raster export on an ARGB image, written by ImageIO under the name gif.
 */
package com.daltevex.util.swing.export.format;

import com.daltevex.util.file.filter.GifFileFilter;

public class GIFExportFormat extends AbstractRasterExportFormat {
    public GIFExportFormat() {
        super("gif", true, new GifFileFilter());
    }
}

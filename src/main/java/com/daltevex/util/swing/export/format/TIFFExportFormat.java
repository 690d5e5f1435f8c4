/*
 * TIFF raster export on an ARGB image; save throws an IOException when no ImageIO writer takes the
 * name tiff.
 */
package com.daltevex.util.swing.export.format;

import com.daltevex.util.file.filter.TiffFileFilter;

public class TIFFExportFormat extends AbstractRasterExportFormat {
    public TIFFExportFormat() {
        super("tiff", true, new TiffFileFilter());
    }
}

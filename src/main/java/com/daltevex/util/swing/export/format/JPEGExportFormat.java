/*
 * JPEG raster export on an RGB image filled with the background, since JPEG stores no alpha.
 */
package com.daltevex.util.swing.export.format;

import com.daltevex.util.file.filter.JpegFileFilter;

public class JPEGExportFormat extends AbstractRasterExportFormat {
    public JPEGExportFormat() {
        super("jpg", false, new JpegFileFilter());
    }
}

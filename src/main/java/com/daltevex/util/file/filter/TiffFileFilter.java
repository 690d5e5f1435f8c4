/*
 * File filter for TIFF images that accepts tif and tiff and defaults to tif.
 */
package com.daltevex.util.file.filter;

public class TiffFileFilter extends AbstractFileFilter {
    public TiffFileFilter() {
        super("TIFF Image", "tif", "tiff");
    }
}

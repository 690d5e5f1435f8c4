/*
 * File filter for JPEG images that accepts jpg and jpeg and defaults to jpg.
 */
package com.daltevex.util.file.filter;

public class JpegFileFilter extends AbstractFileFilter {
    public JpegFileFilter() {
        super("JPEG Image", "jpg", "jpeg");
    }
}

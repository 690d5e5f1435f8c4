/*
 * Describes PNG images to AbstractFileFilter by their png extension.
 */
package com.daltevex.util.file.filter;

public class PngFileFilter extends AbstractFileFilter {
    public PngFileFilter() {
        super("PNG Image", "png");
    }
}

/*
 * File filter for GIF images with the gif extension.
 */
package com.daltevex.util.file.filter;

public class GifFileFilter extends AbstractFileFilter {
    public GifFileFilter() {
        super("GIF Image", "gif");
    }
}

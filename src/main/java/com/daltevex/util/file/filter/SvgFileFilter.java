/*
 * File filter for SVG images with the svg extension.
 */
package com.daltevex.util.file.filter;

public class SvgFileFilter extends AbstractFileFilter {
    public SvgFileFilter() {
        super("SVG Image", "svg");
    }
}

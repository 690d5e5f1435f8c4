/*
 * File filter for High-D document files with the mhd extension.
 */
package com.daltevex.util.file.filter;

public class DaltevexHigh_DFileFilter extends AbstractFileFilter {
    public DaltevexHigh_DFileFilter() {
        super("High-D Document", "mhd");
    }
}

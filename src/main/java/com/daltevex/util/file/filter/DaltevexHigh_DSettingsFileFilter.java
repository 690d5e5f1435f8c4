/*
 * File filter for High-D settings files with the mhds extension.
 */
package com.daltevex.util.file.filter;

public class DaltevexHigh_DSettingsFileFilter extends AbstractFileFilter {
    public DaltevexHigh_DSettingsFileFilter() {
        super("High-D Settings", "mhds");
    }
}

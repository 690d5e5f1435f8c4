/*
 * Base of the scatter plot matrix views; setLicenseKey stores a licensee and key in static fields
 * shared by every instance.
 */
package com.daltevex.high_d.scatterplotmatrix;

public abstract class AbstractScatterPlotMatrix<Component, Color, R, C> implements ScatterPlotMatrix<Component, Color, R, C> {

    private static String licensee;
    private static String licenseKey;

    public static void setLicenseKey(String licensee, String key) {
        AbstractScatterPlotMatrix.licensee = licensee;
        AbstractScatterPlotMatrix.licenseKey = key;
    }
}

/*
 * Base for scatter plot wrappers: subclasses return their toolkit component, and setLicenseKey
 * stores two strings in static fields shared by every instance.
 */
package com.daltevex.high_d.scatterplot;

public abstract class AbstractScatterPlot<Component, Color, R, C> {

    private static String licensee;
    private static String licenseKey;

    public static void setLicenseKey(String licensee, String key) {
        AbstractScatterPlot.licensee = licensee;
        AbstractScatterPlot.licenseKey = key;
    }

    public abstract Component getNativeComponent();
}

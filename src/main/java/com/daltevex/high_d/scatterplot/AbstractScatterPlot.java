package com.daltevex.high_d.scatterplot;

import com.daltevex.crossplatform.CPView;

public abstract class AbstractScatterPlot<Component, Color, R, C> {
    private static String licensee, licenseKey;

    public static void setLicenseKey(String licensee, String key) {
        AbstractScatterPlot.licensee = licensee;
        AbstractScatterPlot.licenseKey = key;
    }

    public abstract CPView<Component> getView();

    public abstract void setModel(ScatterPlotModel<R, C> model);

    public abstract Component getNativeComponent();
}

/*
 * A map plot of rows of type R and columns of type C, exposing its view.
 */
package com.daltevex.cartoplot;

public interface CartoPlot<R, C> {

    CartoPlotView<?, ?> getView();
}

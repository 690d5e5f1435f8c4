/*
 * Contract for a scatter plot matrix view: it takes a matrix model and exposes its components.
 */
package com.daltevex.high_d.scatterplotmatrix;

import com.daltevex.crossplatform.CPView;

public interface ScatterPlotMatrix<Component, Color, R, C> {
    CPView<Component> getView();

    void setModel(ScatterPlotMatrixModel<R, C> model);

    Component getNativeComponent();
}

/*
 * Contract for a parallel-coordinates matrix view: it takes a model and exposes its cross-platform
 * and native components.
 */
package com.daltevex.high_d.parallelcoordinatesmatrix;

import com.daltevex.crossplatform.CPView;

public interface ParallelCoordinatesMatrix<Component, Color, R, C> {
    CPView<Component> getView();

    void setModel(ParallelCoordinatesMatrixModel<R, C> model);

    Component getNativeComponent();
}

/*
 * Toolkit-neutral handle to a parallel coordinates plot: its view, its replaceable model and the
 * native widget to embed.
 */
package com.daltevex.high_d.parallelcoordinates;

public interface ParallelCoordinates<Component, Color, R, C> {
    ParallelCoordinatesView<Component, Color, R, C> getView();

    ParallelCoordinatesModel<Color, R, C> getModel();

    void setModel(ParallelCoordinatesModel<Color, R, C> model);

    Component getNativeComponent();
}

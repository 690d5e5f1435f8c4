package com.daltevex.cartoplot;

public interface CartoPlot<R, C> {

    CartoPlotView<?, ?> getView();

    CartoPlotModel<R, C> getModel();

    void setModel(CartoPlotModel<R, C> model);
}

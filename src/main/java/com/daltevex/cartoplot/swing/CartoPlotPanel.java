/*
 * Places a map plot's native component in the center of a border layout and passes model changes
 * on to the plot.
 */
package com.daltevex.cartoplot.swing;

import com.daltevex.cartoplot.CartoPlotModel;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class CartoPlotPanel extends JPanel {

    private final SwingCartoPlot cartoPlot;

    public CartoPlotPanel(SwingCartoPlot cartoPlot) {
        super(new BorderLayout());
        this.cartoPlot = cartoPlot;
        add(cartoPlot.getNativeComponent(), BorderLayout.CENTER);
    }

    /**
     * The model is a raw type, hence the unchecked warning suppression.
     */
    @SuppressWarnings("unchecked")
    public void setModel(CartoPlotModel model) {
        cartoPlot.setModel(model);
    }

    public SwingCartoPlot getCartoPlot() {
        return cartoPlot;
    }
}

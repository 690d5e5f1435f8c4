package com.daltevex.high_d.scatterplot.swing;

import com.daltevex.high_d.PlotModel;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.scatterplot.AbstractScatterPlot;
import com.daltevex.high_d.scatterplot.ScatterPlotModel;
import com.daltevex.high_d.swing.AbstractSwingPlotView;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import javax.swing.JComponent;

/** One dot per row at its (x, y) on the model's two axes; drag a rectangle to select. */
public class SwingScatterPlot<R, C> extends AbstractScatterPlot<JComponent, Color, R, C> {
    private static final int MARGIN = 30;
    private final ScatterView view = new ScatterView();
    private ScatterPlotModel<R, C> model;

    private class ScatterView extends AbstractSwingPlotView<R, C> {
        protected boolean isFilled() {
            return true;
        }

        protected Shape rowShape(R row) {
            Double x = model.getX(row), y = model.getY(row);
            if (x == null || y == null) {
                return null;
            }
            return new Ellipse2D.Double(MARGIN + x * (getWidth() - 2 * MARGIN) - 2.5, getHeight() - MARGIN - y * (getHeight() - 2 * MARGIN) - 2.5, 5, 5);
        }

        protected void paintPlot(Graphics2D g) {
            int w = getWidth(), h = getHeight();
            g.drawRect(MARGIN, MARGIN, w - 2 * MARGIN, h - 2 * MARGIN);
            if (model == null) {
                return;
            }
            g.drawString(model.getXName(), w / 2 - g.getFontMetrics().stringWidth(model.getXName()) / 2, h - 6);
            g.drawString(model.getYName(), 4, MARGIN - 8);
            AxisModel<R, C> x = model.getXAxis(), y = model.getYAxis();
            if (x != null && y != null) {
                g.drawString(PlotModel.label(x.getMinimum()), MARGIN, h - MARGIN + 14);
                String max = PlotModel.label(x.getMaximum());
                g.drawString(max, w - MARGIN - g.getFontMetrics().stringWidth(max), h - MARGIN + 14);
                g.drawString(PlotModel.label(y.getMinimum()), 2, h - MARGIN - 2);
                g.drawString(PlotModel.label(y.getMaximum()), 2, MARGIN + 12);
            }
            paintRows(g);
        }
    }

    public AbstractSwingPlotView<R, C> getView() {
        return view;
    }

    public ScatterPlotModel<R, C> getModel() {
        return model;
    }

    public void setModel(ScatterPlotModel<R, C> model) {
        this.model = model;
        view.setPlotModel(model);
    }

    public JComponent getNativeComponent() {
        return view;
    }
}

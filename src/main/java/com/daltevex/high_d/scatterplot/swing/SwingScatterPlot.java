/*
 * Draws one filled 5-pixel dot per row inside a framed area, with axis names and min/max labels
 * around it. Colouring, hit testing and rectangle selection come from AbstractSwingPlotView. This
 * class supplies the dot shape and the frame. setModel stores the model and hands it to the view.
 */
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
    /**
     * Fixed gap at the top, right and bottom; the left gap grows to fit the y labels.
     */
    private static final int MARGIN = 30;
    private final ScatterView view = new ScatterView();
    private ScatterPlotModel<R, C> model;

    private class ScatterView extends AbstractSwingPlotView<R, C> {
        /**
         * Computed in paintPlot and read by rowShape, so dot positions follow the last paint.
         * Before the first paint it equals MARGIN.
         */
        private int left = MARGIN;

        protected boolean isFilled() {
            return true;
        }

        protected Shape rowShape(R row) {
            Double x = model.getX(row), y = model.getY(row);
            // A row missing either value gets no dot, so it is neither drawn nor hit.
            if (x == null || y == null) {
                return null;
            }
            // x = 0 lands on the frame's left edge and 1 on its right; y = 0 at the bottom and 1
            // at the top. Example: width 400 with left 30 puts x = 0.5 at a centre of 30 + 0.5 *
            // 340 = 200. Height 300 puts y = 0.5 at 300 - 30 - 0.5 * 240 = 150. The 2.5 offsets
            // centre the 5 × 5 circle there.
            return new Ellipse2D.Double(left + x * (getWidth() - left - MARGIN) - 2.5, getHeight() - MARGIN - y * (getHeight() - 2 * MARGIN) - 2.5, 5, 5);
        }

        protected void paintPlot(Graphics2D g) {
            int w = getWidth(), h = getHeight();
            AxisModel<R, C> x = model == null ? null : model.getXAxis(), y = model == null ? null : model.getYAxis();
            String yMin = y == null ? "" : PlotModel.label(y.getMinimum()), yMax = y == null ? "" : PlotModel.label(y.getMaximum());
            // The gap is the wider y label plus 6, but never below MARGIN. Example: labels 40 and
            // 28 pixels wide give left = 46.
            left = Math.max(MARGIN, 6 + Math.max(g.getFontMetrics().stringWidth(yMin), g.getFontMetrics().stringWidth(yMax)));
            g.drawRect(left, MARGIN, w - left - MARGIN, h - 2 * MARGIN);
            // Without a model only the empty frame is drawn.
            if (model == null) {
                return;
            }
            // The X name is centred below the frame, 6 pixels above the bottom edge; the Y name
            // sits at the top left, above the frame.
            g.drawString(model.getXName(), w / 2 - g.getFontMetrics().stringWidth(model.getXName()) / 2, h - 6);
            g.drawString(model.getYName(), 4, MARGIN - 8);
            // Range labels are drawn only when both axes exist. The x minimum starts at the
            // frame's left edge and the x maximum is right-aligned to its right edge. The y labels
            // are right-aligned 3 pixels left of the frame.
            if (x != null && y != null) {
                g.drawString(PlotModel.label(x.getMinimum()), left, h - MARGIN + 14);
                String max = PlotModel.label(x.getMaximum());
                g.drawString(max, w - MARGIN - g.getFontMetrics().stringWidth(max), h - MARGIN + 14);
                g.drawString(yMin, left - 3 - g.getFontMetrics().stringWidth(yMin), h - MARGIN - 2);
                g.drawString(yMax, left - 3 - g.getFontMetrics().stringWidth(yMax), MARGIN + 12);
            }
            // Rows are painted last, over the frame and the labels.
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
        // The view also subscribes to the model's changes and takes its visual from the model.
        view.setPlotModel(model);
    }

    public JComponent getNativeComponent() {
        return view;
    }
}

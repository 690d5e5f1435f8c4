/*
 * Scatter plot matrix built on AbstractMatrixView. Every off-diagonal cell shows a plot. Each row
 * adds a 3-pixel dot per cell to one shape, so painting, hit testing and rectangle selection treat
 * all of a row's dots as one mark. setModel passes the model straight to that view.
 */
package com.daltevex.high_d.scatterplotmatrix.swing;

import com.daltevex.high_d.scatterplotmatrix.AbstractScatterPlotMatrix;
import com.daltevex.high_d.scatterplotmatrix.ScatterPlotMatrixModel;
import com.daltevex.high_d.swing.AbstractMatrixView;
import com.daltevex.high_d.swing.AbstractSwingPlotView;

import java.awt.Color;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import javax.swing.JComponent;

/** One small scatter plot per pair of columns; drag a rectangle to select. */
public class SwingScatterPlotMatrix<R, C> extends AbstractScatterPlotMatrix<JComponent, Color, R, C> {
    private final AbstractMatrixView<R, C> view = new AbstractMatrixView<R, C>() {
        protected boolean isFilled() {
            return true;
        }

        protected boolean shows(int i, int j) {
            return true;
        }

        protected void addMark(Path2D path, double x, double y, double w, double h, double si, double sj) {
            // sj runs along the cell's width and si up from its bottom. The 1.5 and 4.5 offsets
            // keep the dot 1.5 pixels inside every edge: sj = 0 spans x + 1.5 to x + 4.5, and sj =
            // 1 spans x + w - 4.5 to x + w - 1.5.
            path.append(new Ellipse2D.Double(x + 1.5 + sj * (w - 6), y + h - 4.5 - si * (h - 6), 3, 3), false);
        }
    };

    public AbstractSwingPlotView<R, C> getView() {
        return view;
    }

    public void setModel(ScatterPlotMatrixModel<R, C> model) {
        view.setPlotModel(model);
    }

    public JComponent getNativeComponent() {
        return view;
    }
}

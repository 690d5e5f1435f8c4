package com.daltevex.high_d.swing;

import com.daltevex.high_d.PlotModel;
import com.daltevex.high_d.axis.AxisModel;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.List;

/** A grid of small plots, one per pair of visible numerical axes (at most 8), names on the diagonal. */
public abstract class AbstractMatrixView<R, C> extends AbstractSwingPlotView<R, C> {
    /**
     * Gap in pixels around the whole grid.
     */
    private static final int MARGIN = 10;
    private List<AxisModel<R, C>> axes = new ArrayList<AxisModel<R, C>>();

    protected void changed() {
        // Capped at 8 axes, which gives at most 8 by 8 cells.
        axes = plotModel == null ? new ArrayList<AxisModel<R, C>>() : plotModel.getNumericalAxes();
        axes = axes.subList(0, Math.min(8, axes.size()));
        repaint();
    }

    /** Whether cell (i, j) (row i, column j, i != j) shows a plot. */
    protected abstract boolean shows(int i, int j);

    /** Adds the mark of a row with scaled values si (axis i) and sj (axis j) to the cell at x, y of size w, h. */
    protected abstract void addMark(Path2D path, double x, double y, double w, double h, double si, double sj);

    /**
     * Width 420 with 4 axes gives (420 - 20) / 4 = 100 per cell. With no axes it divides by 1.
     */
    private double cell(int size) {
        return (size - 2.0 * MARGIN) / Math.max(1, axes.size());
    }

    /**
     * All of a row's marks go into one path, so painting and hit testing treat the row as one
     * shape.
     */
    protected Shape rowShape(R row) {
        Path2D.Double path = new Path2D.Double();
        double w = cell(getWidth()), h = cell(getHeight());
        for (int i = 0; i < axes.size(); i++) {
            for (int j = 0; j < axes.size(); j++) {
                Double si = PlotModel.scaled(axes.get(i), row), sj = PlotModel.scaled(axes.get(j), row);
                // Cells where either value is missing get no mark.
                if (i != j && shows(i, j) && si != null && sj != null) {
                    addMark(path, MARGIN + j * w, MARGIN + i * h, w, h, si, sj);
                }
            }
        }
        return path;
    }

    protected void paintPlot(Graphics2D g) {
        double w = cell(getWidth()), h = cell(getHeight());
        for (int i = 0; i < axes.size(); i++) {
            for (int j = 0; j < axes.size(); j++) {
                if (i != j && shows(i, j)) {
                    int x = (int) (MARGIN + j * w), y = (int) (MARGIN + i * h);
                    // Ends are computed from the next cell's start, so rounding leaves no gap
                    // between neighbours.
                    g.drawRect(x, y, (int) (MARGIN + (j + 1) * w) - x, (int) (MARGIN + (i + 1) * h) - y);
                }
            }
            // Each axis name sits in its diagonal cell, vertically centred and cut to the cell
            // width less 8.
            g.drawString(fit(axes.get(i).getName(), g.getFontMetrics(), (int) w - 8), (int) (MARGIN + i * w + 4), (int) (MARGIN + i * h + h / 2));
        }
        paintRows(g);
    }
}

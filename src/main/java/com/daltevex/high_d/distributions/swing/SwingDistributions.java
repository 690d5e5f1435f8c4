/*
 * Swing view that splits its width evenly among the visible axes and draws a binned histogram for
 * each axis. Mouse press, drag and release resolve an axis and a bin range, and brush turns that
 * range into either the axis interval or a new selection. Each paint recounts the bins from the
 * base view's rows, filter state and selection state.
 */
package com.daltevex.high_d.distributions.swing;

import com.daltevex.high_d.PlotModel;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.distributions.Distributions;
import com.daltevex.high_d.distributions.DistributionsModel;
import com.daltevex.high_d.swing.AbstractSwingPlotView;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;

/** One histogram per visible axis, side by side; dragging over bins filters to them (Filter mode) or selects their rows. */
public class SwingDistributions<R, C> extends AbstractSwingPlotView<R, C> implements Distributions<JComponent, Color, R, C> {
    private static final int GAP = 8;
    /**
     * dragAxis is -1 while no press has landed on an axis; dragBin and dragX remember the press
     * for the drag and the release.
     */
    private int dragAxis = -1, dragBin, dragX;

    private static String licensee;
    private static String licenseKey;

    public static void setLicenseKey(String licensee, String key) {
        SwingDistributions.licensee = licensee;
        SwingDistributions.licenseKey = key;
    }

    public SwingDistributions() {
        MouseAdapter brush = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                // Axis index from x: with width 400 and 4 axes, x 250 gives 250 * 4 / 400 = 2.
                dragAxis = axes().isEmpty() ? -1 : e.getX() * axes().size() / getWidth();
                // binAt reads dragAxis, so dragAxis must be set first.
                dragBin = dragAxis < 0 ? 0 : binAt(e.getX());
                dragX = e.getX();
            }

            public void mouseDragged(MouseEvent e) {
                if (dragAxis >= 0) {
                    brush(axes().get(dragAxis), dragBin, binAt(e.getX()));
                }
            }

            public void mouseReleased(MouseEvent e) {
                // A release at the press x, that is a click, brushes just the pressed bin.
                if (dragAxis >= 0 && e.getX() == dragX) {
                    brush(axes().get(dragAxis), dragBin, dragBin);
                }
            }
        };
        addMouseListener(brush);
        addMouseMotionListener(brush);
    }

    private List<AxisModel<R, C>> axes() {
        return plotModel == null ? new ArrayList<AxisModel<R, C>>() : plotModel.getVisibleAxes();
    }

    private static int bins(AxisModel<?, ?> axis) {
        // Numerical axes use 20 bins; categorical axes use one bin per category index, clamped to
        // 1..50, so indices 0 to 4 give 5 bins.
        return axis.isNumerical() ? 20 : Math.max(1, Math.min(50, (int) (axis.getMaximum() - axis.getMinimum()) + 1));
    }

    private static <R> int bin(AxisModel<R, ?> axis, R row) {
        Double s = PlotModel.scaled(axis, row);
        // A scaled value of 0.73 with 20 bins gives bin 14; 1.0 gives 20, which is clamped to 19;
        // rows without a value give -1 and are skipped.
        return s == null ? -1 : Math.max(0, Math.min(bins(axis) - 1, (int) (s * bins(axis))));
    }

    private int binAt(int x) {
        int w = getWidth() / axes().size(), bins = bins(axes().get(dragAxis));
        // With width 400 and 2 axes, w is 200; for dragAxis 1 and x 300, (300 - 200 - 8) * 20 /
        // 184 gives bin 10.
        return Math.max(0, Math.min(bins - 1, (x - dragAxis * w - GAP) * bins / Math.max(1, w - 2 * GAP)));
    }

    /** Rows per bin: [0] all rows, [1] unfiltered ones, [2] unfiltered and selected ones. */
    public int[][] count(AxisModel<R, C> axis, Iterable<R> rows) {
        int[][] counts = new int[3][bins(axis)];
        for (R row : rows) {
            int b = bin(axis, row);
            if (b >= 0) {
                counts[0][b]++;
                counts[1][b] += isFiltered(row) ? 0 : 1;
                counts[2][b] += isFiltered(row) || !isSelected(row) ? 0 : 1;
            }
        }
        return counts;
    }

    private void brush(AxisModel<R, C> axis, int a, int b) {
        int low = Math.min(a, b), high = Math.max(a, b);
        // Bin width in axis units: on 0 to 100 with 20 bins it is 5, so bins 2 to 4 set the
        // interval to start 10 and extent 15.
        double width = (axis.getMaximum() - axis.getMinimum()) / bins(axis);
        if (isFilterMode()) {
            axis.getInterval().setValue(axis.getMinimum() + low * width, (high - low + 1) * width);
            return;
        }
        // When isFilterMode is false, the selection is replaced by the unfiltered rows in the bin
        // range.
        List<R> selected = new ArrayList<R>();
        for (R row : rows()) {
            if (bin(axis, row) >= low && bin(axis, row) <= high && !isFiltered(row)) {
                selected.add(row);
            }
        }
        visual.getSelection().setSelectedElements(selected);
    }

    protected void paintPlot(Graphics2D g) {
        List<AxisModel<R, C>> axes = axes();
        for (int i = 0; i < axes.size(); i++) {
            int[][] counts = count(axes.get(i), rows());
            // max starts at 1 so empty histograms do not divide by zero, and 16 pixels are kept
            // for the title.
            int max = 1, w = getWidth() / axes.size(), x0 = i * w + GAP, bottom = getHeight() - GAP, height = bottom - 2 * GAP - 16;
            // Bars scale to all rows when filtered rows are shown, and otherwise to unfiltered
            // rows only.
            for (int c : counts[isShowFiltered() ? 0 : 1]) {
                max = Math.max(max, c);
            }
            double bw = (w - 2.0 * GAP) / counts[0].length;
            // Layers paint in order, so selected bars overdraw unfiltered ones, which overdraw the
            // totals.
            for (int k = isShowFiltered() ? 0 : 1; k < 3; k++) {
                g.setColor(themeColor(k == 0 ? FILTERED : k == 1 ? DEFAULT : SELECTION));
                for (int j = 0; j < counts[k].length; j++) {
                    // A count of 5 with max 20 and height 200 gives a 50-pixel bar.
                    int h = counts[k][j] * height / max;
                    g.fillRect((int) (x0 + j * bw), bottom - h, (int) Math.max(1, bw - 1), h);
                }
            }
            g.setColor(foreground());
            g.drawLine(x0, bottom, x0 + w - 2 * GAP, bottom);
            g.drawString(fit(axes.get(i).getName(), g.getFontMetrics(), w - 2 * GAP), x0, GAP + 12);
        }
    }

    public SwingDistributions<R, C> getView() {
        return this;
    }

    public void setModel(DistributionsModel<R, C> model) {
        setPlotModel(model);
    }
}

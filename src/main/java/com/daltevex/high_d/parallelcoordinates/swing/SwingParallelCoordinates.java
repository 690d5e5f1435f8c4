/*
 * Swing parallel coordinates plot that acts as its own handle and view. layoutAxes recomputes the
 * visible axes and their pixel x positions from the model on every paint, hit test and mouse
 * press, so painting, row shapes and brushing match the current size. A press picks the axis under
 * the pointer, and dragging turns the press y and the current y into data values for brush. A
 * release without vertical movement resets the axis interval or clears the selection. The model's
 * listener calls changed, and setModel moves that listener between models.
 */
package com.daltevex.high_d.parallelcoordinates.swing;

import com.daltevex.high_d.PlotModel;
import com.daltevex.high_d.axis.Alignment;
import com.daltevex.high_d.axis.AxisInterval;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.parallelcoordinates.ParallelCoordinates;
import com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesListener;
import com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesModel;
import com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView;
import com.daltevex.high_d.parallelcoordinates.geometry.Geometry;
import com.daltevex.high_d.swing.AbstractSwingPlotView;
import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.implementation.SimpleProperty;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/** One vertical axis per visible column, one line per row through its scaled values; dragging on an axis brushes it. */
public class SwingParallelCoordinates<R, C> extends AbstractSwingPlotView<R, C>
        implements ParallelCoordinates<JComponent, Color, R, C>, ParallelCoordinatesView<JComponent, Color, R, C> {
    /**
     * Pixel margins: axes start MARGIN in from each side and run vertically from TOP down to
     * BOTTOM above the lower edge.
     */
    private static final int MARGIN = 40, TOP = 34, BOTTOM = 20;
    private ParallelCoordinatesModel<Color, R, C> model;
    private final MutableProperty<Alignment> alignment = new SimpleProperty<Alignment>(Alignment.Center);
    private MutableProperty<Geometry> geometry = new SimpleProperty<Geometry>(Geometry.Polylines);
    /**
     * Parallel to xs: xs[i] is the pixel x of axes.get(i), and layoutAxes rebuilds both together.
     */
    private List<AxisModel<R, C>> axes = new ArrayList<AxisModel<R, C>>();
    private double[] xs = new double[0];
    /**
     * dragAxis is the index of the pressed axis, or -1 for none; dragY is the press y.
     */
    private int dragAxis = -1, dragY;

    private final ParallelCoordinatesListener listener = new ParallelCoordinatesListener() {
        public void pararallelCoordinatesChanged() {
            changed();
        }
    };

    private static String licensee;
    private static String licenseKey;

    public static void setLicenseKey(String licensee, String key) {
        SwingParallelCoordinates.licensee = licensee;
        SwingParallelCoordinates.licenseKey = key;
    }

    public SwingParallelCoordinates() {
        bind(null, alignment);
        MouseAdapter brush = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                // Refreshes positions first, so the hit test uses the current size and axes.
                layoutAxes();
                dragAxis = -1;
                dragY = e.getY();
                for (int i = 0; i < xs.length; i++) {
                    // Keeps the last axis within 8 px of the press; with axes at 100 and 105, a
                    // press at 103 selects the one at 105.
                    dragAxis = Math.abs(e.getX() - xs[i]) < 8 ? i : dragAxis;
                }
            }

            public void mouseDragged(MouseEvent e) {
                if (dragAxis >= 0) {
                    // The brush spans the press y and the current y, each converted to a data
                    // value on that axis.
                    brush(axes.get(dragAxis), valueAt(axes.get(dragAxis), dragY), valueAt(axes.get(dragAxis), e.getY()));
                }
            }

            public void mouseReleased(MouseEvent e) {
                // A release at the press y counts as a click: it resets the axis interval in
                // filter mode and clears the selection otherwise.
                if (dragAxis >= 0 && e.getY() == dragY && isFilterMode()) {
                    axes.get(dragAxis).getInterval().reset();
                } else if (dragAxis >= 0 && e.getY() == dragY) {
                    visual.getSelection().clearSelection();
                }
            }
        };
        addMouseListener(brush);
        addMouseMotionListener(brush);
    }

    /** Filter mode: sets the axis interval to [a, b], so the axis filters the rows outside; else selects the rows inside. */
    public void brush(AxisModel<R, C> axis, double a, double b) {
        double low = Math.min(a, b), high = Math.max(a, b);
        if (isFilterMode()) {
            // The interval receives its start and its width.
            axis.getInterval().setValue(low, high - low);
            return;
        }
        List<R> rows = new ArrayList<R>();
        for (R row : rows()) {
            Number v = axis.getValue(row);
            // The bounds are inclusive; rows with no value on the axis, or already filtered, are
            // left out.
            if (v != null && v.doubleValue() >= low && v.doubleValue() <= high && !isFiltered(row)) {
                rows.add(row);
            }
        }
        visual.getSelection().setSelectedElements(rows);
    }

    private double valueAt(AxisModel<R, C> axis, int y) {
        // Inverse of yOf, clamped to the axis ends: height 254 gives a 200 px span, and y 134 maps
        // to s 0.5, halfway between minimum and maximum. Math.max(1, …) avoids dividing by zero
        // when the component is no taller than the margins.
        double s = Math.max(0, Math.min(1, (getHeight() - BOTTOM - y) / (double) Math.max(1, getHeight() - BOTTOM - TOP)));
        return axis.getMinimum() + s * (axis.getMaximum() - axis.getMinimum());
    }

    private double yOf(double scaled) {
        // A scaled value of 0 maps to the bottom end of the axes, and 1 maps to TOP.
        return getHeight() - BOTTOM - scaled * (getHeight() - BOTTOM - TOP);
    }

    private void layoutAxes() {
        axes = model == null ? new ArrayList<AxisModel<R, C>>() : model.getVisibleAxes();
        xs = new double[axes.size()];
        for (int i = 0; i < xs.length; i++) {
            // Stored positions come from the root axis group, under the current alignment.
            Double x = model.getAxisLocations(model.getAxisHierarchy().getAxisGroupHierarchy().getRoot()).getLocation(alignment.getValue(), axes.get(i));
            // Unset axes fall back to even spacing: width 600 with four axes gives x 40, 213.3,
            // 386.7 and 560, and a lone axis sits at the centre.
            xs[i] = MARGIN + (getWidth() - 2 * MARGIN) * (x != null ? x : xs.length == 1 ? 0.5 : i / (xs.length - 1.0));
        }
    }

    protected Iterable<R> rows() {
        return model == null ? new ArrayList<R>() : model.getDataFrame().rows();
    }

    protected Shape rowShape(R row) {
        Path2D.Double path = new Path2D.Double();
        boolean open = false;
        for (int i = 0; i < xs.length; i++) {
            Double s = PlotModel.scaled(axes.get(i), row);
            // A missing value ends the current stretch, so the next present value starts a new
            // subpath with moveTo instead of bridging the gap.
            if (s == null) {
                open = false;
            } else if (!open) {
                path.moveTo(xs[i], yOf(s));
                open = true;
            } else if (geometry != null && geometry.getValue() == Geometry.Curves) {
                // Both control points sit at the horizontal midpoint, so each curve leaves and
                // reaches its axes horizontally.
                double mx = (path.getCurrentPoint().getX() + xs[i]) / 2;
                path.curveTo(mx, path.getCurrentPoint().getY(), mx, yOf(s), xs[i], yOf(s));
            } else {
                path.lineTo(xs[i], yOf(s));
            }
        }
        return path;
    }

    protected R rowAt(int x, int y) {
        // Positions are refreshed before the superclass hit test, so the test sees the current
        // axes and size.
        layoutAxes();
        return super.rowAt(x, y);
    }

    protected void paintPlot(Graphics2D g) {
        layoutAxes();
        // Rows are painted first, so the axes, bands and labels are drawn over them.
        paintRows(g);
        for (int i = 0; i < xs.length; i++) {
            AxisModel<R, C> axis = axes.get(i);
            int x = (int) xs[i];
            AxisInterval interval = axis.getInterval();
            double range = Math.max(1e-12, axis.getMaximum() - axis.getMinimum());
            // y0 comes from the interval end and y1 from its start, because pixel y grows
            // downward.
            int y0 = (int) yOf((interval.getEnd() - axis.getMinimum()) / range), y1 = (int) yOf((interval.getStart() - axis.getMinimum()) / range);
            g.setColor(new Color(128, 128, 128, 110));
            // The grey band appears only when the interval is narrower than the full axis.
            if (interval.getStart() > axis.getMinimum() || interval.getEnd() < axis.getMaximum()) {
                g.fillRect(x - 5, y0, 11, y1 - y0);
            }
            g.setColor(foreground());
            g.drawLine(x, TOP, x, getHeight() - BOTTOM);
            // The room for the name is the distance to the nearer neighbour; an end axis uses the
            // full width for its missing side.
            double gap = Math.min(i > 0 ? xs[i] - xs[i - 1] : getWidth(), i + 1 < xs.length ? xs[i + 1] - xs[i] : getWidth());
            String name = fit(axis.getName(), g.getFontMetrics(), (int) gap - 6);
            int w = g.getFontMetrics().stringWidth(name);
            g.drawString(name, Math.max(0, Math.min(getWidth() - w, x - w / 2)), TOP - 18);
            drawLabel(g, PlotModel.label(axis.getMaximum()), x + 3, TOP - 4);
            drawLabel(g, PlotModel.label(axis.getMinimum()), x + 3, getHeight() - BOTTOM + 14);
        }
    }

    private void drawLabel(Graphics2D g, String label, int x, int y) {
        // Shifts the label left just enough that it ends at the right edge.
        g.drawString(label, Math.min(x, getWidth() - g.getFontMetrics().stringWidth(label)), y);
    }

    public void waitUntilReady() {
        try {
            // Off the event thread, this blocks until the queued empty task runs, which happens
            // after every event already queued; on the event thread it returns at once. Checked
            // exceptions from the wait are rethrown wrapped in a RuntimeException.
            if (!SwingUtilities.isEventDispatchThread()) {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                    }
                });
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public SwingParallelCoordinates<R, C> getView() {
        return this;
    }

    public ParallelCoordinatesModel<Color, R, C> getModel() {
        return model;
    }

    public void setModel(ParallelCoordinatesModel<Color, R, C> model) {
        // Moves the listener from the old model to the new one; a null model also clears the
        // visual.
        if (this.model != null) {
            this.model.removeParallelCoordinatesListener(listener);
        }
        this.model = model;
        if (model != null) {
            model.addParallelCoordinatesListener(listener);
        }
        setVisual(model == null ? null : model.getVisual());
    }

    public MutableProperty<Alignment> getAlignment() {
        return alignment;
    }

    public MutableProperty<Geometry> getGeometry() {
        return geometry;
    }

    public void setGeometry(MutableProperty<Geometry> geometry) {
        // The property that bind returns replaces the field, and rowShape reads its value on the
        // next paint.
        this.geometry = bind(this.geometry, geometry);
    }
}

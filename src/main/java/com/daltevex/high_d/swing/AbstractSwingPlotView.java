/*
 * Base Swing component for plot views. Subclasses supply rowShape and paintPlot; this class
 * supplies colouring, hit testing, mouse probing, rectangle selection and three ways of drawing
 * rows. It listens to the plot model and to the visual's filter, selection, probing, colouring and
 * colour mapping. It also listens to bound properties. Selection and probing events only repaint;
 * the others call changed, which subclasses override to recompute their layout. setPlotModel
 * connects a model and also sets the visual from it. paintComponent fills the background, calls
 * paintPlot (which calls paintRows) and then overlays the rubber band and the optional timing.
 */
package com.daltevex.high_d.swing;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPView;
import com.daltevex.filter.FilterEvent;
import com.daltevex.filter.FilterListener;
import com.daltevex.high_d.PlotModel;
import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;
import com.daltevex.properties.implementation.SimpleProperty;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;
import com.daltevex.visual.Visual;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.PathIterator;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;
import javax.swing.Scrollable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Swing base of the plot views: property bindings, row colour/filter/selection/probing rules, rendering modes.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class AbstractSwingPlotView<R, C> extends JComponent implements CPView<JComponent>, Scrollable {
    // Indices into LIGHT and into the theme colour array built in themeColor; both must keep this
    // order.
    protected static final int BACKGROUND = 0, FOREGROUND = 1, SELECTION = 2, PROBING = 3, FILTERED = 4, DEFAULT = 5;
    // Fallback colours used while no theme is set; the filtered entry is translucent (alpha 90).
    private static final Color[] LIGHT = {Color.WHITE, Color.BLACK, new Color(255, 140, 0), Color.RED, new Color(200, 200, 200, 90), new Color(70, 110, 190)};

    protected Visual<Color, R, C> visual;
    protected PlotModel<Color, R, C> plotModel;
    // Owned here and never swapped, unlike the properties that setters replace through bind.
    private final MutableProperty<Boolean> showTiming = new SimpleProperty<Boolean>(Boolean.FALSE);
    // Defaults hold until a setter binds an outside property. Binding null is allowed: readers
    // then treat it as filtered rows hidden, normal rendering, antialiasing off, the light colours
    // and filter mode.
    private MutableProperty<Boolean> showFiltered = new SimpleProperty<Boolean>(Boolean.FALSE);
    private MutableProperty<CPCanvas.Rendering> rendering = new SimpleProperty<CPCanvas.Rendering>(CPCanvas.Rendering.AlphaBlended);
    private MutableProperty<Boolean> antialiasing = new SimpleProperty<Boolean>(Boolean.TRUE);
    private MutableProperty<ColorTheme<Color>> colorTheme;
    private MutableProperty<InteractionMode> interactionMode = new SimpleProperty<InteractionMode>(InteractionMode.Filter);
    // Non-null only between press and release in views that return true from isFilled; anchor is
    // the press point.
    private Rectangle rubberBand;
    private Point anchor;
    // A single instance, so it can be removed from every source by identity.
    private final Listener listener = new Listener();

    private class Listener implements PropertyListener, FilterListener<R>, SelectionListener<R>, ChangeListener {
        public void propertyChanged(PropertyEvent event) {
            changed();
        }

        public void filterChanged(FilterEvent<R> event) {
            changed();
        }

        public void selectionChanged(SelectionEvent<R> event) {
            repaint();
        }

        public void stateChanged(ChangeEvent e) {
            changed();
        }
    }

    protected AbstractSwingPlotView() {
        setPreferredSize(new Dimension(400, 300));
        showTiming.addPropertyListener(listener);
        MouseAdapter mouse = new MouseAdapter() {
            public void mouseMoved(MouseEvent e) {
                // Probes the top row within a 5 × 5 box around the pointer and clears the probe
                // over empty space. Nothing happens without a visual.
                R row = visual == null ? null : rowAt(e.getX(), e.getY());
                if (row != null) {
                    visual.getProbing().setSelected(row);
                } else if (visual != null) {
                    visual.getProbing().clearSelection();
                }
            }

            public void mousePressed(MouseEvent e) {
                anchor = e.getPoint();
                // Only filled views get a rubber band; in line views drags do nothing.
                rubberBand = isFilled() ? new Rectangle(anchor) : null;
            }

            public void mouseDragged(MouseEvent e) {
                if (rubberBand != null) {
                    // Rebuilt from the anchor on each drag because Rectangle.add only grows a
                    // rectangle, so this lets the band shrink too.
                    rubberBand = new Rectangle(anchor);
                    rubberBand.add(e.getPoint());
                    repaint();
                }
            }

            public void mouseReleased(MouseEvent e) {
                if (rubberBand != null && visual != null) {
                    // A click without a drag leaves a zero-size rectangle, which clears the
                    // selection. A drag replaces the selection with the unfiltered rows meeting
                    // the band.
                    visual.getSelection().setSelectedElements(rubberBand.isEmpty() ? new ArrayList<R>() : rowsIn(rubberBand));
                }
                rubberBand = null;
                repaint();
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    /** Called when the data, the filter or a bound property changed. */
    protected void changed() {
        repaint();
    }

    protected <T> MutableProperty<T> bind(MutableProperty<T> old, MutableProperty<T> property) {
        // Moves the shared listener from the old property to the new one. changed then makes the
        // view reflect the new value at once. The caller stores the returned property.
        if (old != null) {
            old.removePropertyListener(listener);
        }
        if (property != null) {
            property.addPropertyListener(listener);
        }
        changed();
        return property;
    }

    public void setVisual(Visual<Color, R, C> v) {
        // Detaches all five sources of the old visual before attaching the new one, so the old
        // visual no longer repaints this view.
        if (visual != null) {
            visual.getFilter().removeFilterListener(listener);
            visual.getSelection().removeSelectionListener(listener);
            visual.getProbing().removeSelectionListener(listener);
            visual.getColoring().removeChangeListener(listener);
            visual.getColorMapping().removeChangeListener(listener);
        }
        visual = v;
        if (v != null) {
            v.getFilter().addFilterListener(listener);
            v.getSelection().addSelectionListener(listener);
            v.getProbing().addSelectionListener(listener);
            v.getColoring().addChangeListener(listener);
            v.getColorMapping().addChangeListener(listener);
        }
        changed();
    }

    public void setPlotModel(PlotModel<Color, R, C> model) {
        if (plotModel != null) {
            plotModel.removeChangeListener(listener);
        }
        plotModel = model;
        if (model != null) {
            model.addChangeListener(listener);
        }
        // The visual always follows the model; a null model also detaches the visual.
        setVisual(model == null ? null : model.getVisual());
    }

    public void setShowTiming(boolean value) {
        showTiming.setValue(value);
    }

    public MutableProperty<Boolean> getShowTiming() {
        return showTiming;
    }

    public void setShowFiltered(MutableProperty<Boolean> property) {
        showFiltered = bind(showFiltered, property);
    }

    public void setRendering(MutableProperty<CPCanvas.Rendering> property) {
        rendering = bind(rendering, property);
    }

    public void setAntialiasing(MutableProperty<Boolean> property) {
        antialiasing = bind(antialiasing, property);
    }

    public void setInteractionMode(MutableProperty<InteractionMode> property) {
        interactionMode = bind(interactionMode, property);
    }

    public void setColorTheme(MutableProperty<ColorTheme<Color>> property) {
        colorTheme = bind(colorTheme, property);
    }

    protected boolean isFilterMode() {
        // Only an explicit Select value leaves filter mode; a null property or value counts as
        // filter mode.
        return interactionMode == null || interactionMode.getValue() != InteractionMode.Select;
    }

    public boolean isShowFiltered() {
        return showFiltered != null && Boolean.TRUE.equals(showFiltered.getValue());
    }

    public JComponent getNativeComponent() {
        return this;
    }

    protected Color themeColor(int i) {
        ColorTheme<Color> t = colorTheme == null ? null : colorTheme.getValue();
        if (t == null) {
            return LIGHT[i];
        }
        // The theme is read on every call, and its six colours are listed in the order of the
        // index constants.
        CPColor<Color>[] c = new CPColor[] {t.getBackground(), t.getForeground(), t.getSelectionColor(), t.getProbingColor(), t.getFilteredColor(), t.getDefaultColor()};
        return c[i].getNativeColor();
    }

    /** The text, cut to the width with an ellipsis if it does not fit. */
    protected static String fit(String text, FontMetrics metrics, int width) {
        String fitted = text;
        // Drops one trailing character per step and appends an ellipsis, until the text fits or
        // nothing is left. Text that fits comes back unchanged. The narrowest result is the
        // ellipsis alone, returned even if it still does not fit.
        for (int n = text.length(); metrics.stringWidth(fitted) > width && n > 0; n--) {
            fitted = text.substring(0, n - 1) + "\u2026";
        }
        return fitted;
    }

    protected Color foreground() {
        return themeColor(FOREGROUND);
    }

    /** The fill of a row's cell: filtered, selected or its own colour. */
    protected Color cellColor(R row) {
        // Filtering outranks selection, and selection outranks the row's own colour.
        return isFiltered(row) ? themeColor(FILTERED) : isSelected(row) ? themeColor(SELECTION) : rowColor(row);
    }

    /** Painted colour, else the colour-by value through the colour map, else the theme's default. */
    protected Color rowColor(R row) {
        CPColor<Color> c = visual == null ? null : visual.getColor(row);
        return c == null ? themeColor(DEFAULT) : c.getNativeColor();
    }

    protected boolean isFiltered(R row) {
        return visual != null && visual.getFilter().isFiltered(row);
    }

    protected boolean isSelected(R row) {
        return visual != null && visual.getSelection().isSelected(row);
    }

    protected Iterable<R> rows() {
        // Empty without a model, so the hit tests and paint loops then do nothing.
        return plotModel == null ? new ArrayList<R>() : plotModel.getDataFrame().rows();
    }

    protected Shape rowShape(R row) {
        return null;
    }

    /** Filled dots (a dragged rectangle selects them) or stroked lines. */
    protected boolean isFilled() {
        return false;
    }

    protected abstract void paintPlot(Graphics2D g);

    protected R rowAt(int x, int y) {
        List<R> rows = rowsIn(new Rectangle(x - 2, y - 2, 5, 5));
        // The last match in row order is chosen; the normal pass also paints that row last.
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    /** The unfiltered rows whose marks meet the rectangle. */
    protected List<R> rowsIn(Rectangle r) {
        List<R> rows = new ArrayList<R>();
        for (R row : rows()) {
            // Filtered rows can never be probed or selected, even when drawn faintly.
            Shape s = isFiltered(row) ? null : rowShape(row);
            // A line has no area, so line marks are widened to a 3-pixel stroke before the
            // intersection test; filled marks are tested by their area.
            if (s != null && (isFilled() ? s : new BasicStroke(3).createStrokedShape(s)).intersects(r)) {
                rows.add(row);
            }
        }
        return rows;
    }

    protected void paintComponent(Graphics graphics) {
        long start = System.currentTimeMillis();
        // Paints on a copy so hint, colour and stroke changes do not reach Swing's graphics; the
        // copy is disposed at the end.
        Graphics2D g = (Graphics2D) graphics.create();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasing != null && Boolean.TRUE.equals(antialiasing.getValue())
                ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
        g.setColor(themeColor(BACKGROUND));
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(foreground());
        paintPlot(g);
        if (rubberBand != null) {
            g.draw(rubberBand);
        }
        if (Boolean.TRUE.equals(showTiming.getValue())) {
            // The time covers everything painted so far and is drawn at the bottom left.
            g.drawString(System.currentTimeMillis() - start + " ms", 4, getHeight() - 4);
        }
        g.dispose();
    }

    /** Draws the rows: filtered faint behind (when shown), the others by rendering mode, selected, then probed on top. */
    protected void paintRows(Graphics2D g) {
        List<R> normal = new ArrayList<R>(), selected = new ArrayList<R>();
        for (R row : rows()) {
            if (isFiltered(row)) {
                // Filtered rows go first and only when shown, so every other mark covers them.
                // They stay out of the density and selection passes.
                if (isShowFiltered()) {
                    paintMark(g, row, themeColor(FILTERED), 1);
                }
            } else {
                (isSelected(row) ? selected : normal).add(row);
            }
        }
        if (rendering != null && rendering.getValue() == CPCanvas.Rendering.Density) {
            paintDensity(g, normal);
        } else {
            // 100 rows or fewer draw opaque. Above that, opacity falls with the square root of the
            // count: 10,000 rows give 255 * 10 / 100 = 25. The max(1, …) guards the empty case.
            int alpha = (int) (255 * Math.min(1, 10 / Math.sqrt(Math.max(1, normal.size()))));
            for (R row : normal) {
                // Keeps the row colour's RGB and replaces its alpha with the computed one.
                paintMark(g, row, new Color(rowColor(row).getRGB() & 0xffffff | alpha << 24, true), 1);
            }
        }
        // Selected rows are drawn after the normal ones with width 2, and the probed row last with
        // width 3, so both stay on top.
        for (R row : selected) {
            paintMark(g, row, themeColor(SELECTION), 2);
        }
        R probed = visual == null ? null : visual.getProbing().getSelected();
        if (probed != null && !isFiltered(probed)) {
            paintMark(g, probed, themeColor(PROBING), 3);
        }
        // Restores a 1-pixel stroke for anything drawn after the rows.
        g.setStroke(new BasicStroke(1));
    }

    private void paintMark(Graphics2D g, R row, Color color, float width) {
        Shape s = rowShape(row);
        if (s != null) {
            g.setColor(color);
            g.setStroke(new BasicStroke(width));
            if (isFilled()) {
                g.fill(s);
            } else {
                g.draw(s);
            }
        }
    }

    /** Counts the rows hitting each pixel (lines stepped along, dots over their bounds), then maps log(count) to opacity. */
    private void paintDensity(Graphics2D g, List<R> rows) {
        int w = Math.max(1, getWidth()), h = Math.max(1, getHeight());
        // Each pixel keeps a count of distinct rows, the colour of the last row to hit it and a
        // stamp of that row's index. max starts at 1, so the log scale never divides by zero.
        int[] count = new int[w * h], rgb = new int[w * h], stamp = new int[w * h], max = {1};
        double[] p = new double[6];
        // Indices start at 1 because stamp starts at 0, which would otherwise match the first row.
        for (int index = 1; index <= rows.size(); index++) {
            R row = rows.get(index - 1);
            Shape s = rowShape(row);
            double x0 = 0, y0 = 0;
            Rectangle bounds = null;
            // Flattening with 0.5 tolerance turns curves into line segments.
            for (PathIterator it = s == null ? null : s.getPathIterator(null, 0.5); it != null && !it.isDone(); it.next()) {
                int type = it.currentSegment(p);
                // For filled marks the points of each subpath are gathered into bounds, and the
                // whole bounding box is counted at SEG_CLOSE.
                if (isFilled() && type != PathIterator.SEG_CLOSE) {
                    bounds = bounds == null ? new Rectangle((int) p[0], (int) p[1], 0, 0) : bounds;
                    bounds.add(p[0], p[1]);
                } else if (isFilled()) {
                    hit(bounds, index, rowColor(row), w, h, count, rgb, stamp, max);
                    bounds = null;
                } else {
                    // For lines, one sample is taken per pixel along the longer direction, and a
                    // move samples only its own point. Example: (0, 0) to (10, 3) gives 11 steps,
                    // sampled at i = 1..11, ending at (10, 3).
                    int steps = type == PathIterator.SEG_LINETO ? (int) Math.max(Math.abs(p[0] - x0), Math.abs(p[1] - y0)) + 1 : 1;
                    for (int i = type == PathIterator.SEG_LINETO ? 1 : steps; i <= steps; i++) {
                        hit(new Rectangle((int) (x0 + (p[0] - x0) * i / steps), (int) (y0 + (p[1] - y0) * i / steps), 0, 0), index, rowColor(row), w, h, count, rgb, stamp, max);
                    }
                    // The end point becomes the start of the next segment.
                    x0 = p[0];
                    y0 = p[1];
                }
            }
        }
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < count.length; i++) {
            if (count[i] > 0) {
                // Opacity is 40 + 215 * log(1 + count) / log(1 + max): the busiest pixel gets 255.
                // With max 100, a single hit gets about 40 + 215 * 0.15 ≈ 72.
                image.setRGB(i % w, i / w, (int) (40 + 215 * Math.log(1 + count[i]) / Math.log(1 + max[0])) << 24 | rgb[i]);
            }
        }
        g.drawImage(image, 0, 0, null);
    }

    private static void hit(Rectangle r, int index, Color c, int w, int h, int[] count, int[] rgb, int[] stamp, int[] max) {
        // The rectangle is clipped to the image, edges included, so a zero-size rectangle covers
        // one pixel.
        for (int y = Math.max(0, r.y); y <= Math.min(h - 1, r.y + r.height); y++) {
            for (int x = Math.max(0, r.x); x <= Math.min(w - 1, r.x + r.width); x++) {
                // The stamp check counts a row at most once per pixel, however many of its samples
                // fall there.
                if (stamp[y * w + x] != index) {
                    stamp[y * w + x] = index;
                    max[0] = Math.max(max[0], ++count[y * w + x]);
                    rgb[y * w + x] = c.getRGB() & 0xffffff;
                }
            }
        }
    }

    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
        return 10;
    }

    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
        return 100;
    }

    // Tracking the viewport in both directions makes the view take the viewport's size instead of
    // scrolling.
    public boolean getScrollableTracksViewportWidth() {
        return true;
    }

    public boolean getScrollableTracksViewportHeight() {
        return true;
    }
}

/*
 * Draws rows as a nested tree map in a Swing plot view. Rows are grouped level by level by each
 * group-by column. Each group gets a rectangle sized by the sum of its rows' size values, and the
 * innermost level gets one filled rectangle per row. The static squarify method does every split
 * and is called once per group at each level. Layout happens while painting, which records each
 * row's rectangle so the base view can map rows to shapes. A change to the model's settings
 * triggers a repaint.
 */
package com.daltevex.treemap;

import com.daltevex.high_d.swing.AbstractSwingPlotView;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Squarified tree map (Bruls, Huizing, van Wijk): one rectangle per row, its area the size column, nested in one
 * labelled rectangle per value of each group-by column; filled with the row colour.
 */
public class SwingTreeMap<R, C> implements TreeMap<R, C> {

    private final View view = new View();
    private TreeMapModel<R, C> model;
    /**
     * Kept as one object so setModel can detach it from the old model's settings before attaching
     * it to the new one.
     */
    private final ChangeListener settingsListener = new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
            view.repaint();
        }
    };

    private static String licensee;
    private static String licenseKey;

    public static void setLicenseKey(String licensee, String licenseKey) {
        SwingTreeMap.licensee = licensee;
        SwingTreeMap.licenseKey = licenseKey;
    }

    public AbstractSwingPlotView<R, C> getView() {
        return view;
    }

    public JComponent getNativeComponent() {
        return view;
    }

    public TreeMapModel<R, C> getModel() {
        return model;
    }

    public void setModel(TreeMapModel<R, C> model) {
        // Detaching first stops a replaced model's settings from repainting this view.
        if (this.model != null) {
            this.model.getSettings().removeChangeListener(settingsListener);
        }
        this.model = model;
        if (model != null) {
            model.getSettings().addChangeListener(settingsListener);
        }
        // The view gets the new model's visual, or null when the model is cleared.
        view.setVisual(model == null ? null : model.getVisual());
    }

    /**
     * Rectangles filling the bounds, one per size in the given order, with areas proportional to the sizes.
     */
    public static Rectangle2D[] squarify(final double[] sizes, Rectangle2D bounds) {
        // Every entry starts as an empty rectangle at the top-left corner. Sizes of zero or less
        // are left out of the layout but still get a non-null rectangle.
        Rectangle2D[] result = new Rectangle2D[sizes.length];
        List<Integer> order = new ArrayList<Integer>();
        double total = 0;
        for (int i = 0; i < sizes.length; i++) {
            result[i] = new Rectangle2D.Double(bounds.getX(), bounds.getY(), 0, 0);
            if (sizes[i] > 0) {
                order.add(i);
                total += sizes[i];
            }
        }
        // Largest sizes are placed first, as the squarified method needs. Results stay in input
        // order because placement writes through the original indices.
        order.sort(new Comparator<Integer>() {
            public int compare(Integer a, Integer b) {
                return Double.compare(sizes[b], sizes[a]);
            }
        });
        Rectangle2D.Double free = new Rectangle2D.Double(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
        // Pixels of area per unit of size. For example, bounds of 100 by 50 with sizes summing to
        // 20 give 250. When no size is positive, order is empty and the loop below never runs.
        double scale = free.width * free.height / total;
        // Each pass lays one strip along the shorter side of the free space. end moves past every
        // item placed in that strip, and the next pass starts there.
        for (int i = 0, end = 0; i < order.size(); i = end) {
            boolean wide = free.width >= free.height;
            double side = Math.min(free.width, free.height);
            double sum = 0;
            double worst = Double.POSITIVE_INFINITY;
            for (; end < order.size(); end++) {
                double area = (sum + sizes[order.get(end)]) * scale;
                // Worst aspect ratio of the strip if this item joins, taken from its largest item
                // (at i) and its smallest (at end): max(side² × largest / area², area² / (side² ×
                // smallest)), with areas scaled to pixels.
                double ratio = Math.max(side * side * sizes[order.get(i)] * scale / (area * area),
                        area * area / (side * side * sizes[order.get(end)] * scale));
                // A strip always takes its first item; each later item joins only while the worst
                // ratio does not grow. Take bounds of 100 by 50 and sizes 10, 6, 4 (scale 250). 10
                // alone gives 1, and adding 6 gives about 4.3, so 10 takes a 50 by 50 square. Then
                // 6 takes a 30 by 50 column and 4 the last 20 by 50.
                if (end > i && ratio > worst) {
                    break;
                }
                worst = ratio;
                sum += sizes[order.get(end)];
            }
            // Strip depth is its area divided by its length, for example 2500 / 50 = 50 for the
            // first strip above.
            double thickness = sum * scale / side;
            double offset = 0;
            for (int k = i; k < end; k++) {
                // Each item's length is its area over the shared thickness, so the lengths in a
                // strip add up to side.
                double length = sizes[order.get(k)] * scale / thickness;
                // A wide space gets a vertical strip at its left edge with items stacked
                // downwards; a tall space gets a horizontal strip at its top with items running
                // rightwards.
                result[order.get(k)] = wide ? new Rectangle2D.Double(free.x, free.y + offset, thickness, length)
                        : new Rectangle2D.Double(free.x + offset, free.y, length, thickness);
                offset += length;
            }
            // The strip is cut off the free space, which becomes the area for the next strip.
            if (wide) {
                free.x += thickness;
                free.width -= thickness;
            } else {
                free.y += thickness;
                free.height -= thickness;
            }
        }
        return result;
    }

    private class View extends AbstractSwingPlotView<R, C> {

        /**
         * Maps each row to the rectangle from the last paint; rowShape answers from it, and rows
         * that were not drawn map to null.
         */
        private final Map<R, Shape> shapes = new HashMap<R, Shape>();

        @Override
        protected Iterable<R> rows() {
            return model == null ? new ArrayList<R>() : model.getDataFrame().rows();
        }

        @Override
        protected Shape rowShape(R row) {
            return shapes.get(row);
        }

        @Override
        protected boolean isFilled() {
            return true;
        }

        protected void paintPlot(Graphics2D g) {
            // Cleared on every paint so rows dropped by filtering or by a model change lose their
            // old shape.
            shapes.clear();
            if (model == null) {
                return;
            }
            List<R> rows = new ArrayList<R>();
            for (R row : rows()) {
                // Filtered rows are dropped only when the settings ask to hide filter results;
                // otherwise they are laid out like any other row.
                if (!model.getSettings().isHideFilterResults() || !isFiltered(row)) {
                    rows.add(row);
                }
            }
            // One pixel comes off width and height so the outer border drawn on the right and
            // bottom edges stays inside the component.
            layout(g, rows, 0, new Rectangle2D.Double(0, 0, getWidth() - 1, getHeight() - 1));
            // The probed row is outlined after the whole layout, so its 2-pixel outline sits on
            // top of neighbouring cells. A probed row with no shape, such as one hidden by
            // filtering, is skipped.
            R probed = visual.getProbing().getSelected();
            if (probed != null && shapes.get(probed) != null) {
                g.setColor(themeColor(PROBING));
                g.setStroke(new BasicStroke(2));
                g.draw(shapes.get(probed));
            }
        }

        private double size(R row) {
            C column = model.getSettings().getSizeColumn();
            // With no size column every row weighs 1, so areas show row counts. A null or
            // non-numeric value weighs 0 and gets no area.
            Object value = column == null ? 1 : model.getDataFrame().getValueAt(row, column);
            return value instanceof Number ? ((Number) value).doubleValue() : 0;
        }

        private void layout(Graphics2D g, List<R> rows, int level, Rectangle2D bounds) {
            List<C> groupBy = model.getSettings().getGroupBy();
            if (level < groupBy.size()) {
                // Groups are keyed by each value's text, so values with the same text share a
                // group and a null value groups under "null".
                Map<String, List<R>> groups = new java.util.TreeMap<String, List<R>>();
                for (R row : rows) {
                    String key = String.valueOf(model.getDataFrame().getValueAt(row, groupBy.get(level)));
                    if (!groups.containsKey(key)) {
                        groups.put(key, new ArrayList<R>());
                    }
                    groups.get(key).add(row);
                }
                List<String> keys = new ArrayList<String>(groups.keySet());
                // A group's size is the sum of its rows' sizes, so it gets the area its rows fill
                // one level down, before insets.
                double[] sizes = new double[keys.size()];
                for (int i = 0; i < sizes.length; i++) {
                    for (R row : groups.get(keys.get(i))) {
                        sizes[i] += size(row);
                    }
                }
                Rectangle2D[] rectangles = squarify(sizes, bounds);
                for (int i = 0; i < sizes.length; i++) {
                    Rectangle2D r = rectangles[i];
                    // A name header is drawn only when the group rectangle is over 30 pixels both
                    // wide and high.
                    boolean header = r.getHeight() > 30 && r.getWidth() > 30;
                    // Child rows are laid out first, inset 2 pixels on each side and 14 at the top
                    // when there is a header, so the group's border and name are drawn over them
                    // afterwards.
                    layout(g, groups.get(keys.get(i)), level + 1, new Rectangle2D.Double(r.getX() + 2,
                            r.getY() + (header ? 14 : 2), r.getWidth() - 4, r.getHeight() - (header ? 16 : 4)));
                    g.setColor(foreground());
                    // Top-level groups get a 2-pixel border; deeper groups get 1 pixel.
                    g.setStroke(new BasicStroke(level == 0 ? 2 : 1));
                    g.draw(r);
                    if (header) {
                        g.drawString(keys.get(i), (float) r.getX() + 3, (float) r.getY() + 12);
                    }
                }
            } else {
                double[] sizes = new double[rows.size()];
                for (int i = 0; i < sizes.length; i++) {
                    sizes[i] = size(rows.get(i));
                }
                Rectangle2D[] rectangles = squarify(sizes, bounds);
                for (int i = 0; i < sizes.length; i++) {
                    R row = rows.get(i);
                    // Rows of zero size still get an entry: the empty rectangle squarify leaves at
                    // the corner of the bounds.
                    shapes.put(row, rectangles[i]);
                    g.setColor(cellColor(row));
                    g.fill(rectangles[i]);
                    // A thin outline in the background colour separates neighbouring cells of the
                    // same colour.
                    g.setColor(themeColor(BACKGROUND));
                    g.setStroke(new BasicStroke(0.5f));
                    g.draw(rectangles[i]);
                }
            }
        }
    }
}

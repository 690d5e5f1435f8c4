/*
 * Swing bar chart used as a categorical filter for one binning dimension. Clicks are hit-tested
 * against each bin's full cell and passed to clicked. In filter mode, clicked toggles the bin in
 * the kept set and pushes that set to the dimension; otherwise it replaces the visual's selection
 * with the bin's unfiltered rows. The kept set is shared by clicking, by painting (where it greys
 * out other bins) and by the dimension's change listener, which empties it on every change event.
 * Painting recounts the rows of each bin on every repaint.
 */
package com.daltevex.high_d.filters.swing;

import com.daltevex.high_d.filters.CategoricalFilterComponent;
import com.daltevex.high_d.swing.AbstractSwingPlotView;
import com.daltevex.molap.subset.BinningDimension;
import com.daltevex.molap.subset.Reducer;
import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.implementation.SimpleProperty;
import com.daltevex.visual.Visual;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * One bar per bin of a binning dimension, its length the number of rows in the bin, the selected ones overlaid.
 * A click filters by the bin (toggling it among the kept bins) or, in select mode, selects its rows.
 */
public class DefaultSwingCategoricalFilterComponent<R, C> extends AbstractSwingPlotView<R, C>
        implements CategoricalFilterComponent {

    private final BinningDimension<R, ?> dimension;
    private final MutableProperty<String> nullLabel = new SimpleProperty<String>("None");
    private final MutableProperty<Orientation> orientation = new SimpleProperty<Orientation>(Orientation.Horizontal);
    /**
     * Bins clicked in filter mode; empty means no bin restriction, while a non-empty set also
     * decides which bars paintPlot draws in the filtered colour.
     */
    private final Set<Object> kept = new HashSet<Object>();

    public DefaultSwingCategoricalFilterComponent(BinningDimension<R, ?> dimension, Visual<Color, R, C> visual, Reducer reducer) {
        this.dimension = dimension;
        setVisual(visual);
        bind(null, nullLabel);
        bind(null, orientation);
        dimension.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                kept.clear();
                repaint();
            }
        });
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Only each bin's full cell (fraction 1) is tested, so a click anywhere across a
                // bin's row or column counts, not just on its drawn bar.
                List<?> bins = dimension.getBins();
                for (int i = 0; i < bins.size(); i++) {
                    if (bounds(i, bins.size(), 1).contains(e.getPoint())) {
                        clicked(bins.get(i));
                    }
                }
            }
        });
    }

    public MutableProperty<String> getNullLabel() {
        return nullLabel;
    }

    public MutableProperty<Orientation> getOrientation() {
        return orientation;
    }

    private void clicked(Object bin) {
        if (isFilterMode()) {
            // Set.remove returns false when the bin was not kept yet, so the click adds it; a
            // second click on the same bin removes it again.
            if (!kept.remove(bin)) {
                kept.add(bin);
            }
            // Removing the last kept bin lifts the restriction through filterAll instead of
            // passing an empty set to filterBins.
            if (kept.isEmpty()) {
                dimension.filterAll();
            } else {
                dimension.filterBins(kept);
            }
        } else {
            List<R> rows = new ArrayList<R>();
            for (R row : rows()) {
                // Only rows that pass the filter and fall in the clicked bin are selected;
                // Objects.equals lets the null bin match rows whose bin is null.
                if (!isFiltered(row) && Objects.equals(dimension.getBin(row), bin)) {
                    rows.add(row);
                }
            }
            visual.getSelection().setSelectedElements(rows);
        }
        repaint();
    }

    @Override
    protected Iterable<R> rows() {
        // Iterates the unfiltered frame so filtered rows are still visited; each caller checks
        // isFiltered itself.
        return dimension.getSubsetDataFrame().getUnfilteredDataFrame().rows();
    }

    /** Whole cell of bin i, or its bar for the given fraction of the largest count. */
    private Rectangle bounds(int i, int n, double fraction) {
        // Horizontal: n equal rows stacked down the height, with bar length scaled by fraction;
        // height 100 with 4 bins gives cells 25 px apart at y 0, 25, 50 and 75, each drawn 23 px
        // tall. Math.max(1, n) avoids dividing by zero when there are no bins.
        if (orientation.getValue() == Orientation.Horizontal) {
            int h = getHeight() / Math.max(1, n);
            return new Rectangle(0, i * h, (int) (getWidth() * fraction), h - 2);
        }
        // Vertical: n equal columns whose bars grow upward from 16 px above the bottom edge;
        // height 216 with fraction 0.5 gives a 100 px bar starting at y 100.
        int w = getWidth() / Math.max(1, n);
        int height = (int) ((getHeight() - 16) * fraction);
        return new Rectangle(i * w, getHeight() - 16 - height, w - 2, height);
    }

    protected void paintPlot(Graphics2D g) {
        List<?> bins = dimension.getBins();
        int[] counts = new int[bins.size()];
        int[] selected = new int[bins.size()];
        // max starts at 1, so the fractions stay finite when every count is zero.
        int max = 1;
        for (R row : rows()) {
            // A row is counted if it passes the filter, or if the visual's filter, asked about
            // this dimension, reports it filtered; rows matching neither condition are left out of
            // counts and max.
            if (!isFiltered(row) || visual.getFilter().isFiltered(row, dimension)) {
                int i = bins.indexOf(dimension.getBin(row));
                counts[i]++;
                if (isSelected(row)) {
                    selected[i]++;
                }
                max = Math.max(max, counts[i]);
            }
        }
        for (int i = 0; i < bins.size(); i++) {
            Object bin = bins.get(i);
            // A bin is drawn in the filtered colour only while some bin is kept and this one is
            // not.
            boolean off = !kept.isEmpty() && !kept.contains(bin);
            g.setColor(off ? themeColor(FILTERED) : themeColor(DEFAULT));
            g.fill(bounds(i, bins.size(), (double) counts[i] / max));
            g.setColor(themeColor(SELECTION));
            // The selected bar is drawn over the count bar on the same scale, so its length shows
            // the selected share of the bin.
            g.fill(bounds(i, bins.size(), (double) selected[i] / max));
            Rectangle cell = bounds(i, bins.size(), 1);
            g.setColor(foreground());
            // a bin's own text (the clusters') already carries its size
            String label = bin == null ? nullLabel.getValue() + " (" + counts[i] + ")" : bin.toString();
            // The baseline sits at most 14 px into the cell, and higher for thinner cells.
            g.drawString(label, cell.x + 4, cell.y + Math.min(cell.height, 14));
        }
    }
}

/*
 * Draws a table lens: a header strip of axis names above one horizontal band per row, with each
 * cell filled by a bar whose length is that row's axis-scaled value. On each model change it
 * caches the model's row list, then revalidates and repaints. Sizing, hit-testing and painting all
 * work from that cached list and split the height below the header evenly across the rows.
 */
package com.daltevex.high_d.tablelens.swing;

import com.daltevex.high_d.PlotModel;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.swing.AbstractSwingPlotView;
import com.daltevex.high_d.tablelens.TableLens;
import com.daltevex.high_d.tablelens.TableLensModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;
import javax.swing.JViewport;

/** One band per row (at least 1 px), one column per visible axis; each cell a bar as long as the scaled value. */
public class SwingTableLens<R, C> extends AbstractSwingPlotView<R, C> implements TableLens<JComponent, Color, R, C> {
    /**
     * Height in pixels of the header strip; the bands start below it.
     */
    private static final int HEADER = 16;
    private List<R> rows = new ArrayList<R>();

    private static String licensee;
    private static String licenseKey;

    public static void setLicenseKey(String licensee, String key) {
        SwingTableLens.licensee = licensee;
        SwingTableLens.licenseKey = key;
    }

    protected void changed() {
        // getModel casts the plot model, so the model set here must be a TableLensModel.
        rows = plotModel == null ? new ArrayList<R>() : getModel().getRows();
        revalidate();
        repaint();
    }

    protected Iterable<R> rows() {
        return rows;
    }

    public Dimension getPreferredSize() {
        // Asks for one pixel per row plus the header, and at least 300: 500 rows ask for 516
        // pixels, while 100 rows ask for 300.
        return new Dimension(400, Math.max(300, HEADER + rows.size()));
    }

    public boolean getScrollableTracksViewportHeight() {
        // Fills the viewport while it has room for one pixel per row; below that the view keeps
        // its preferred height and scrolls.
        return !(getParent() instanceof JViewport) || getParent().getHeight() >= HEADER + rows.size();
    }

    private double band() {
        // The max guards against division by zero when there are no rows. For example, height 416
        // with 200 rows gives bands of 2.0 pixels.
        return (getHeight() - HEADER) / (double) Math.max(1, rows.size());
    }

    protected R rowAt(int x, int y) {
        // With bands of 2.0, y = 21 gives i = 2. A y inside the header gives a negative i, which
        // the y check rejects before get is called. Filtered rows return null, so they cannot be
        // picked even when drawn.
        int i = (int) ((y - HEADER) / band());
        return y < HEADER || i >= rows.size() || isFiltered(rows.get(i)) ? null : rows.get(i);
    }

    protected void paintPlot(Graphics2D g) {
        List<AxisModel<R, C>> axes = plotModel == null ? new ArrayList<AxisModel<R, C>>() : plotModel.getVisibleAxes();
        double cw = getWidth() / (double) Math.max(1, axes.size()), bh = band();
        for (int j = 0; j < axes.size(); j++) {
            // Names are shortened to the column width less a 6-pixel margin.
            g.drawString(fit(axes.get(j).getName(), g.getFontMetrics(), (int) cw - 6), (int) (j * cw) + 2, HEADER - 4);
        }
        R probed = visual == null ? null : visual.getProbing().getSelected();
        for (int i = 0; i < rows.size(); i++) {
            R row = rows.get(i);
            // Skips filtered rows unless isShowFiltered holds, even when they are present in the
            // cached list.
            if (isFiltered(row) && !isShowFiltered()) {
                continue;
            }
            g.setColor(cellColor(row));
            // Bands come from rounding cumulative edges rather than repeating a rounded height, so
            // fractional bands don't drift. With bands of 0.5, row 3 starts at y = 17 and h stays
            // at least 1.
            int y = HEADER + (int) (i * bh), h = Math.max(1, (int) (HEADER + (i + 1) * bh) - y);
            for (int j = 0; j < axes.size(); j++) {
                Double s = PlotModel.scaled(axes.get(j), row);
                if (s != null) {
                    // The bar is s times the inner width cw - 4: with cw = 100 and s = 0.5 it is
                    // 48 wide. A zero value still draws 1 pixel, and a null scaled value leaves
                    // the cell empty.
                    g.fillRect((int) (j * cw) + 2, y, (int) Math.max(1, s * (cw - 4)), h);
                }
            }
            // The probed row gets an outline across the full width, drawn on top of its bars.
            if (row.equals(probed)) {
                g.setColor(themeColor(PROBING));
                g.drawRect(0, y, getWidth() - 1, h);
            }
        }
    }

    public AbstractSwingPlotView<R, C> getView() {
        return this;
    }

    public TableLensModel<R, C> getModel() {
        return (TableLensModel<R, C>) plotModel;
    }

    public void setModel(TableLensModel<R, C> model) {
        setPlotModel(model);
    }
}

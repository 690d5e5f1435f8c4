/*
 * Draws each row as a 6-pixel dot at the location its georeferencing service gives. The plot keeps
 * the current model, repaints its inner view on model changes and gives the view the model's
 * visual. Each paint first measures the extent of all located rows and a uniform scale, then
 * shapes the rows from those values, so rowShape depends on paintPlot having run.
 */
package com.daltevex.cartoplot.swing;

import com.daltevex.cartoplot.CartoPlot;
import com.daltevex.cartoplot.CartoPlotModel;
import com.daltevex.cartoplot.CartoPlotView;
import com.daltevex.cartoplot.georeferencing.GeoReferencingService;
import com.daltevex.high_d.swing.AbstractSwingPlotView;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Rows as dots at their georeferenced location, in a plain equirectangular projection fitted to the data.
 */
public class SwingCartoPlot<R, C> implements CartoPlot<R, C> {

    private final View view = new View();
    private CartoPlotModel<R, C> model;
    private final ChangeListener modelListener = new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
            view.repaint();
        }
    };

    public SwingCartoPlot() {
    }

    public SwingCartoPlot(CartoPlotModel<R, C> model) {
        setModel(model);
    }

    private static String licensee;
    private static String licenseKey;

    public static void setLicenseKey(String licensee, String licenseKey) {
        SwingCartoPlot.licensee = licensee;
        SwingCartoPlot.licenseKey = licenseKey;
    }

    public CartoPlotView<JComponent, Color> getView() {
        return view;
    }

    public JComponent getNativeComponent() {
        return view;
    }

    public CartoPlotModel<R, C> getModel() {
        return model;
    }

    /**
     * Moves the repaint listener from the old model to the new one; a null model leaves the view
     * with no visual and no rows.
     */
    public void setModel(CartoPlotModel<R, C> model) {
        if (this.model != null) {
            this.model.removeChangeListener(modelListener);
        }
        this.model = model;
        if (model != null) {
            model.addChangeListener(modelListener);
        }
        view.setVisual(model == null ? null : model.getVisual());
    }

    private class View extends AbstractSwingPlotView<R, C> implements CartoPlotView<JComponent, Color> {

        private Rectangle2D bounds;
        private double scale;

        @Override
        protected Iterable<R> rows() {
            return model == null ? new ArrayList<R>() : model.getDataFrame().rows();
        }

        @Override
        protected boolean isFilled() {
            return true;
        }

        @Override
        protected Shape rowShape(R row) {
            // Rows without a location get no shape, and so does every row in a paint that set no
            // bounds.
            Point2D p = bounds == null ? null : model.getGeoReferencingService().getLocation(row);
            if (p == null) {
                return null;
            }
            // Keeps a 10-pixel margin and flips y because screen y grows downward: with height
            // 220, a point at the extent's minimum lands at (10, 210).
            double x = 10 + (p.getX() - bounds.getMinX()) * scale;
            double y = getHeight() - 10 - (p.getY() - bounds.getMinY()) * scale;
            return new Ellipse2D.Double(x - 3, y - 3, 6, 6);
        }

        protected void paintPlot(Graphics2D g) {
            GeoReferencingService service = model == null ? null : model.getGeoReferencingService();
            // Cleared first so that a failed or empty paint leaves no stale bounds for rowShape.
            bounds = null;
            if (service == null || !service.isValid()) {
                g.drawString("No valid georeferencing", 10, 20);
                return;
            }
            Rectangle2D extent = null;
            for (R row : rows()) {
                Point2D p = service.getLocation(row);
                if (p != null) {
                    if (extent == null) {
                        extent = new Rectangle2D.Double(p.getX(), p.getY(), 0, 0);
                    } else {
                        extent.add(p);
                    }
                }
            }
            if (extent == null) {
                return;
            }
            // The largest uniform scale that fits the extent inside the margins: 420×220 pixels
            // and a 40×10 extent give min(400/40, 200/10) = 10. The 1e-6 floor stops division by
            // zero when all points share an x or a y.
            scale = Math.min((getWidth() - 20) / Math.max(extent.getWidth(), 1e-6), (getHeight() - 20) / Math.max(extent.getHeight(), 1e-6));
            bounds = extent;
            paintRows(g);
        }
    }
}

/*
 * Holds a fixed data frame and visual with a swappable georeferencing service. It turns both
 * service swaps and the current service's own change events into one change notification for the
 * model's listeners.
 */
package com.daltevex.cartoplot;

import com.daltevex.cartoplot.georeferencing.GeoReferencingService;
import com.daltevex.high_d.ChangeSource;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.visual.Visual;

import java.awt.Color;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DefaultCartoPlotModel<R, C> extends ChangeSource implements CartoPlotModel<R, C> {

    private final DataFrame<R, C, ?> dataFrame;
    private final Visual<Color, R, C> visual;
    private GeoReferencingService service;
    /**
     * Forwards the current service's changes; it is kept in a field so the same instance can be
     * removed when the service is replaced.
     */
    private final ChangeListener serviceListener = new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
            fireChanged();
        }
    };

    public DefaultCartoPlotModel(DataFrame<R, C, ?> dataFrame, Visual<Color, R, C> visual, GeoReferencingService service) {
        this.dataFrame = dataFrame;
        this.visual = visual;
        // Going through the setter registers the listener on the initial service; null is allowed.
        setGeoReferencingService(service);
    }

    public DataFrame<R, C, ?> getDataFrame() {
        return dataFrame;
    }

    public Visual<Color, R, C> getVisual() {
        return visual;
    }

    public GeoReferencingService getGeoReferencingService() {
        return service;
    }

    public void setGeoReferencingService(GeoReferencingService service) {
        if (this.service != null) {
            this.service.removeChangeListener(serviceListener);
        }
        this.service = service;
        if (service != null) {
            service.addChangeListener(serviceListener);
        }
        fireChanged();
    }
}

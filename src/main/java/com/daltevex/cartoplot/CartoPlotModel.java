/*
 * Supplies a map plot with its data frame, a Color-typed visual and a replaceable georeferencing
 * service that locates rows; listeners are told about changes.
 */
package com.daltevex.cartoplot;

import com.daltevex.cartoplot.georeferencing.GeoReferencingService;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.visual.Visual;

import java.awt.Color;

import javax.swing.event.ChangeListener;

public interface CartoPlotModel<R, C> {

    DataFrame<R, C, ?> getDataFrame();

    Visual<Color, R, C> getVisual();

    GeoReferencingService getGeoReferencingService();

    void setGeoReferencingService(GeoReferencingService service);

    void addChangeListener(ChangeListener listener);

    void removeChangeListener(ChangeListener listener);
}

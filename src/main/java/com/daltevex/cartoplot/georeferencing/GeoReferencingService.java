package com.daltevex.cartoplot.georeferencing;

import java.awt.geom.Point2D;

import javax.swing.event.ChangeListener;

/**
 * Places rows on the earth: x = longitude, y = latitude, in degrees.
 */
public interface GeoReferencingService {

    boolean isValid();

    /**
     * The service here gives null while it is invalid or when a cell is not a number.
     */
    Point2D getLocation(Object row);

    Object getEditor();

    void addChangeListener(ChangeListener listener);

    void removeChangeListener(ChangeListener listener);
}

/*
 * Checks how the georeferencing factory picks latitude and longitude columns by name. It also
 * checks that a factory cached per data frame keeps its services while the frame is in use, yet
 * lets a dropped frame be collected.
 */
package com.daltevex.cartoplot.swing.georeferencing;

import com.daltevex.cartoplot.DefaultCartoPlotModel;
import com.daltevex.cartoplot.georeferencing.GeoReferencingService;
import com.daltevex.molap.dataframe.DefaultDataFrame;

import java.awt.geom.Point2D;
import java.lang.ref.WeakReference;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SwingGeoReferencingServiceFactoryTest {

    /**
     * Builds a one-row frame: a City column, then a Double column per name, filled with 8.5, 47.4
     * and 400 in that order.
     */
    private static DefaultDataFrame<Integer, String, Object> frame(String... names) {
        DefaultDataFrame<Integer, String, Object> df = new DefaultDataFrame<Integer, String, Object>();
        df.addColumn("City", "City", String.class);
        for (String name : names) {
            df.addColumn(name, name, Double.class);
        }
        df.addRow(0, new Object[] {"Zurich", 8.5, 47.4, 400.0});
        return df;
    }

    @Test
    void findsLatitudeAndLongitudeColumnsByName() {
        GeoReferencingService service = SwingGeoReferencingServiceFactory.getInstance(frame("Lng", "Latitude", "Height")).getDefault();
        assertTrue(service.isValid());
        // The location is longitude then latitude, as x and y, taken from the Lng and Latitude
        // columns.
        assertEquals(new Point2D.Double(8.5, 47.4), service.getLocation(0));

        SwingGeoReferencingServiceFactory none = SwingGeoReferencingServiceFactory.getInstance(frame("Width", "Height", "Depth"));
        assertFalse(none.getDefault().isValid());
        // Without matching names the factory still lists two services; the default and the second
        // one are both invalid.
        assertEquals(2, none.getGeoReferencingServices().size());
        assertFalse(none.getGeoReferencingServices().get(1).isValid());
    }

    /**
     * Kept in its own method so no local of the test holds the frame or its model once it returns;
     * only the weak reference is left.
     */
    private static WeakReference<Object> mapOfAFrame() {
        DefaultDataFrame<Integer, String, Object> frame = frame("Lat", "Lon", "Height");
        new DefaultCartoPlotModel<Integer, String>(frame, null, SwingGeoReferencingServiceFactory.getInstance(frame).getDefault());
        return new WeakReference<Object>(frame);
    }

    @Test
    void factoryOfAFrameLastsAsLongAsItsServicesAndKeepsNoDroppedFrame() throws Exception {
        DefaultDataFrame<Integer, String, Object> kept = frame("Lat", "Lon", "Height");
        GeoReferencingService service = SwingGeoReferencingServiceFactory.getInstance(kept).getDefault();
        WeakReference<Object> dropped = mapOfAFrame();
        // Runs the collector up to 50 times, 20 ms apart, until the dropped frame is gone.
        for (int i = 0; i < 50 && dropped.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(dropped.get());
        // Asked again, the factory for the kept frame hands back the same default service.
        assertSame(service, SwingGeoReferencingServiceFactory.getInstance(kept).getDefault());
    }
}

package com.daltevex.cartoplot.swing.georeferencing;

import com.daltevex.cartoplot.georeferencing.GeoReferencingService;
import com.daltevex.molap.dataframe.DefaultDataFrame;

import java.awt.geom.Point2D;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SwingGeoReferencingServiceFactoryTest {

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
        assertEquals(new Point2D.Double(8.5, 47.4), service.getLocation(0));

        SwingGeoReferencingServiceFactory none = SwingGeoReferencingServiceFactory.getInstance(frame("Width", "Height", "Depth"));
        assertFalse(none.getDefault().isValid());
        assertEquals(2, none.getGeoReferencingServices().size());
        assertFalse(none.getGeoReferencingServices().get(1).isValid());
    }
}

/*
 * Builds and caches, per data frame, the list of georeferencing services offered for that frame.
 * getInstance keeps one factory per frame in a weak map, so a factory lives only while something
 * holds it or one of its services. The constructor scans numeric columns, guessing latitude and
 * longitude from their names, and always adds a "None" service. When the frame has at least two
 * numeric columns it also adds a column-based service, placed first (and so the default) only when
 * both names were found. That service's editor lets the user pick the columns and then notifies
 * its change listeners.
 */
package com.daltevex.cartoplot.swing.georeferencing;

import com.daltevex.cartoplot.georeferencing.GeoReferencingService;
import com.daltevex.high_d.ChangeSource;
import com.daltevex.molap.dataframe.DataFrame;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The georeferencing services of one data frame: "None", and "Latitude/Longitude" when the frame has two numeric
 * columns, valid once its columns are chosen (at first those named like latitude and longitude).
 */
public class SwingGeoReferencingServiceFactory {

    /**
     * Compared with the trimmed, lower-cased column name by exact equality, so " Latitude" matches
     * but "lat_deg" does not.
     */
    private static final List<String> LATITUDE = Arrays.asList("lat", "latitude");
    private static final List<String> LONGITUDE = Arrays.asList("lon", "lng", "long", "longitude");
    /**
     * Keys are held weakly, and values are WeakReferences because each factory's services refer to
     * the frame strongly; a strong value would keep its own key reachable and the entry would
     * never be dropped.
     */
    private static final Map<DataFrame<?, ?, ?>, WeakReference<SwingGeoReferencingServiceFactory>> INSTANCES =
            new WeakHashMap<DataFrame<?, ?, ?>, WeakReference<SwingGeoReferencingServiceFactory>>();

    private final List<GeoReferencingService> services = new ArrayList<GeoReferencingService>();

    /**
     * Synchronized, so concurrent calls for the same frame share one factory instead of building
     * two.
     */
    public static synchronized SwingGeoReferencingServiceFactory getInstance(DataFrame dataFrame) {
        WeakReference<SwingGeoReferencingServiceFactory> reference = INSTANCES.get(dataFrame);
        // The entry can outlive its factory once the factory is collected; in that case a new one
        // is built and stored.
        SwingGeoReferencingServiceFactory factory = reference == null ? null : reference.get();
        if (factory == null) {
            factory = new SwingGeoReferencingServiceFactory(dataFrame);
            INSTANCES.put(dataFrame, new WeakReference<SwingGeoReferencingServiceFactory>(factory));
        }
        return factory;
    }

    private SwingGeoReferencingServiceFactory(DataFrame<Object, Object, ?> dataFrame) {
        List<Object> numeric = new ArrayList<Object>();
        Object latitude = null;
        Object longitude = null;
        for (Object column : dataFrame.columns()) {
            // Only columns whose class is Number or a subclass become candidates.
            if (Number.class.isAssignableFrom(dataFrame.getColumnClass(column))) {
                numeric.add(column);
                String name = dataFrame.getColumnName(column).trim().toLowerCase();
                // The first numeric column with a matching name wins; later matches are ignored.
                if (latitude == null && LATITUDE.contains(name)) {
                    latitude = column;
                }
                if (longitude == null && LONGITUDE.contains(name)) {
                    longitude = column;
                }
            }
        }
        // The "None" service has no columns and no latitude or longitude, so it is never valid.
        services.add(new Service(dataFrame, new ArrayList<Object>(), null, null));
        if (numeric.size() >= 2) {
            // Index 0 puts the column service before "None" and makes it the default. For columns
            // "Lat", "Lon" and "Pop", both are found and the service is valid at once; for "x" and
            // "y" it goes to index 1 and stays invalid until columns are chosen.
            services.add(latitude != null && longitude != null ? 0 : 1, new Service(dataFrame, numeric, latitude, longitude));
        }
    }

    /**
     * Returns the factory's own list, not a copy.
     */
    public List<GeoReferencingService> getGeoReferencingServices() {
        return services;
    }

    public GeoReferencingService getDefault() {
        return services.get(0);
    }

    /** Not static: a service in use keeps its factory, whose map entry holds it only weakly. */
    private class Service extends ChangeSource implements GeoReferencingService {

        private final DataFrame<Object, Object, ?> dataFrame;
        private final List<Object> columns;
        /**
         * Both column fields are changed by the editor, so a service can become valid after
         * construction.
         */
        private Object latitude;
        private Object longitude;

        Service(DataFrame<Object, Object, ?> dataFrame, List<Object> columns, Object latitude, Object longitude) {
            this.dataFrame = dataFrame;
            this.columns = columns;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public boolean isValid() {
            return latitude != null && longitude != null;
        }

        /**
         * Returns null while invalid or when either cell is not a Number, such as a null value;
         * the point's x is longitude and its y latitude.
         */
        public Point2D getLocation(Object row) {
            if (!isValid()) {
                return null;
            }
            Object lat = dataFrame.getValueAt(row, latitude);
            Object lon = dataFrame.getValueAt(row, longitude);
            if (!(lat instanceof Number) || !(lon instanceof Number)) {
                return null;
            }
            return new Point2D.Double(((Number) lon).doubleValue(), ((Number) lat).doubleValue());
        }

        /**
         * Each call builds a new editor; several editors of one service all write the same fields
         * but do not update each other's boxes.
         */
        public Object getEditor() {
            if (columns.isEmpty()) {
                return new JLabel("No georeferencing");
            }
            final JComboBox<Object> latitudeBox = new JComboBox<Object>(columns.toArray());
            final JComboBox<Object> longitudeBox = new JComboBox<Object>(columns.toArray());
            // Listeners are added only after preselecting, so the initial selection neither
            // changes the fields nor fires a change.
            latitudeBox.setSelectedItem(latitude);
            longitudeBox.setSelectedItem(longitude);
            ActionListener listener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Both boxes are read on any change; a box with no selection leaves its column
                    // null and the service invalid.
                    latitude = latitudeBox.getSelectedItem();
                    longitude = longitudeBox.getSelectedItem();
                    fireChanged();
                }
            };
            latitudeBox.addActionListener(listener);
            longitudeBox.addActionListener(listener);
            JPanel editor = new JPanel(new GridLayout(2, 2));
            editor.add(new JLabel("Latitude:"));
            editor.add(latitudeBox);
            editor.add(new JLabel("Longitude:"));
            editor.add(longitudeBox);
            return editor;
        }

        @Override
        public String toString() {
            // The label depends on the columns alone, so it stays "Latitude/Longitude" even while
            // no columns are chosen.
            return columns.isEmpty() ? "None" : "Latitude/Longitude";
        }
    }
}

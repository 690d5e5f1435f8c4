/*
 * File filter for GeoJSON files with the geojson extension.
 */
package com.daltevex.util.file.filter;

public class GeoJSONFileFilter extends AbstractFileFilter {
    public GeoJSONFileFilter() {
        super("GeoJSON", "geojson");
    }
}

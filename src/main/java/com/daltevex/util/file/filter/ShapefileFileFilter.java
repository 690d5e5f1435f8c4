/*
 * File filter for Shapefiles with the shp extension.
 */
package com.daltevex.util.file.filter;

public class ShapefileFileFilter extends AbstractFileFilter {
    public ShapefileFileFilter() {
        super("Shapefile", "shp");
    }
}

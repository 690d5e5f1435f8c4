/*
 * Holds four named export options with their starting values, shared by a format's settings panel
 * and its save method.
 */
package com.daltevex.application.high_d.action.export;

import com.daltevex.properties.implementation.SimpleProperties;

public class ExportFormatProperties extends SimpleProperties {
    public static final String PROPERTY_TYPES = "types";
    public static final String PROPERTY_FORMATVALUES = "formatValues";
    public static final String PROPERTY_COLORS = "includeColors";
    public static final String PROPERTY_FILTERED = "includeFiltered";

    public ExportFormatProperties() {
        addProperty(PROPERTY_TYPES, false);
        addProperty(PROPERTY_FORMATVALUES, false);
        addProperty(PROPERTY_COLORS, true);
        // Of these keys, the save methods read only this one. Its Boolean value is cast directly
        // there.
        addProperty(PROPERTY_FILTERED, false);
    }
}

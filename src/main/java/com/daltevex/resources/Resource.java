/*
 * Typed default width and height of the main frame, supplied by a resource bundle.
 */
package com.daltevex.resources;

public interface Resource {
    Integer getMainFrameWidthDefaultValue();

    Integer getMainFrameHeightDefaultValue();
}

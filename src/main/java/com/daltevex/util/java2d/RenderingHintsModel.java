/*
 * Holds Java2D rendering hints that can be set one key at a time.
 */
package com.daltevex.util.java2d;

import java.awt.RenderingHints;

public interface RenderingHintsModel {
    void setRenderingHint(RenderingHints.Key key, Object value);

    RenderingHints getRenderingHints();
}

/*
 * Keeps all hints in one map that starts empty. getRenderingHints returns that map itself, so
 * callers see every later change.
 */
package com.daltevex.util.java2d;

import java.awt.RenderingHints;

public class SimpleRenderingHintsModel implements RenderingHintsModel {
    private final RenderingHints hints = new RenderingHints(null);

    public void setRenderingHint(RenderingHints.Key key, Object value) {
        hints.put(key, value);
    }

    public RenderingHints getRenderingHints() {
        return hints;
    }
}

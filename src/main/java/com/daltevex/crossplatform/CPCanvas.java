/*
 * Names the two rendering modes a canvas can be set to: alpha-blended or density.
 */
package com.daltevex.crossplatform;

public interface CPCanvas {
    enum Rendering {
        AlphaBlended, Density
    }
}

/*
 * The two blending choices offered for parallel coordinates, Normal and Additive.
 */
package com.daltevex.high_d.parallelcoordinates.blending;

public enum BlendingMode {
    Normal, Additive
}

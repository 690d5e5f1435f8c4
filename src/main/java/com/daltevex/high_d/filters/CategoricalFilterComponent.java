/*
 * Marker interface for categorical filter views, plus the two bar orientations they offer.
 */
package com.daltevex.high_d.filters;

public interface CategoricalFilterComponent {

    enum Orientation {
        Horizontal, Vertical
    }
}

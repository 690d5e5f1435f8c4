/*
 * Gives the platform component that displays the distributions view.
 */
package com.daltevex.high_d.distributions;

public interface Distributions<Component, Color, R, C> {
    Component getNativeComponent();
}

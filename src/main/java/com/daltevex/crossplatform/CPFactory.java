/*
 * Platform-neutral factory that turns red, green and blue components into a color of the
 * platform's own color type.
 */
package com.daltevex.crossplatform;

import com.daltevex.igraphics.CPColor;

public interface CPFactory<Color> {
    CPColor<Color> createColor(int r, int g, int b);
}

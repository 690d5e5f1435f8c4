/*
 * Declares what a visual exposes over rows of type R. It has the five getters SimpleVisualObjects
 * also has, plus a color mapping and a coloring. getColor gives one row's colour as a CPColor of
 * the Color type.
 */
package com.daltevex.visual;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.filter.MutableFilter;
import com.daltevex.igraphics.CPColor;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;

public interface Visual<Color, R, C> {
    MutableSingleSelection<R> getProbing();

    MutableSelection<R> getSelection();

    MutableFilter<R> getFilter();

    MutableColorMapping<Color, R, C> getColorMapping();

    MutableColoring<Color, R> getColoring();

    MutableSingleSelection<Object> getAnnotationProbing();

    MutableSelection<Object> getAnnotationSelection();

    CPColor<Color> getColor(R row);
}

/*
 * Bundles the view state of one visual. The probing, selection, filter and annotation state come
 * from the given objects, the colour mapping is passed in, and a coloring is created for each
 * instance. getColor prefers a colour set in that coloring and otherwise asks the colour mapping,
 * so explicit colours override mapped ones.
 */
package com.daltevex.visual;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.coloring.implementation.SimpleColoring;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.filter.MutableFilter;
import com.daltevex.igraphics.CPColor;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;

public class SimpleVisual<Color, R, C> implements Visual<Color, R, C> {
    private final SimpleVisualObjects<R> objects;
    private final MutableColorMapping<Color, R, C> colorMapping;
    /**
     * Created for each instance, so every visual keeps its own explicit colours even when visuals
     * are handed the same objects.
     */
    private final MutableColoring<Color, R> coloring = new SimpleColoring<Color, R>();

    public SimpleVisual(SimpleVisualObjects<R> objects, MutableColorMapping<Color, R, C> colorMapping) {
        this.objects = objects;
        this.colorMapping = colorMapping;
    }

    public MutableSingleSelection<R> getProbing() {
        return objects.getProbing();
    }

    public MutableSelection<R> getSelection() {
        return objects.getSelection();
    }

    public MutableFilter<R> getFilter() {
        return objects.getFilter();
    }

    public MutableColorMapping<Color, R, C> getColorMapping() {
        return colorMapping;
    }

    public MutableColoring<Color, R> getColoring() {
        return coloring;
    }

    public MutableSingleSelection<Object> getAnnotationProbing() {
        return objects.getAnnotationProbing();
    }

    public MutableSelection<Object> getAnnotationSelection() {
        return objects.getAnnotationSelection();
    }

    public CPColor<Color> getColor(R row) {
        CPColor<Color> color = coloring.getColor(row);
        // A null from the coloring means no explicit colour for that row; the mapping's answer,
        // which may itself be null, is returned then.
        return color != null ? color : colorMapping.getColor(row);
    }
}

/*
 * Declares the shared state behind a High_D view, generic over row type Row and column type C. It
 * gathers the data source, the data frame and its subset view, the visual, two axis hierarchies,
 * the probing, selection, filter and coloring state, and five view settings as mutable properties.
 * Callers read this state through getters, persist it through XOM elements, and watch it through
 * java.beans change listeners.
 */
package com.daltevex.application.high_d.model;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.data.source.DataSource;
import com.daltevex.filter.MutableFilter;
import com.daltevex.high_d.axis.hierarchy.AxisHierarchy;
import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesModel;
import com.daltevex.high_d.parallelcoordinates.geometry.Geometry;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.subset.SubsetDataFrame;
import com.daltevex.properties.MutableProperties;
import com.daltevex.properties.MutableProperty;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.visual.Visual;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.io.File;

import nu.xom.Element;

public interface High_DModel<Row, C> {

    MutableProperties getProperties();

    DataSource getDataSource();

    DataFrame<Row, C, Object> getDataFrame();

    Visual<Color, Row, C> getVisual();

	AxisHierarchy<Row, C> getAxisHierarchy();

    AxisHierarchy<Row, C> getFiltersAxisHierarchy();

    MutableSingleSelection<Row> getProbing();

    MutableSelection<Row> getSelection();

    MutableFilter<Row> getFilter();

    MutableColorMapping<Color, Row, C> getColorMapping();

    MutableColoring<Color, Row> getColoring();

    /**
     * Takes a XOM element as input, while save writes to a file and also receives an element.
     */
    void load(Element hDElement);

    void reload(Component parent);

	void save(
            File file, nu.xom.Element element);

    /**
     * One overload takes a String key and one does not, and the removal methods mirror both forms.
     */
    void addPropertyChangeListener(String key, PropertyChangeListener listener);

    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(String key, PropertyChangeListener listener);

    /**
     * Its column type is fixed to String, unlike the main data frame's C columns.
     */
    DataFrame<?, String, ?> getAnnotationDataFrame();

    SubsetDataFrame<Row, C, Object> getSubsetDataFrame();

    ParallelCoordinatesModel<Color, Row, C> getParallelCoordinatesModel();

    /**
     * Each of the five settings getters from here on has a same-named constant in PropertyType.
     */
    MutableProperty<Boolean> getShowFiltered();

    MutableProperty<CPCanvas.Rendering> getRendering();

    MutableProperty<Boolean> getAntialiasing();

    MutableProperty<Geometry> getGeometry();

    MutableProperty<InteractionMode> getInteractionMode();

    /**
     * The constants are declared in a different order than the getters, so an ordinal does not
     * follow getter order.
     */
    enum PropertyType {

        showFiltered,
        geometry,
        antialiasing,
        rendering,
        interactionMode
    }
}

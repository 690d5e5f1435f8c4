/*
 * Base for a platform-specific factory: the data frame, subset frame, Visual and two axis
 * hierarchies are stored through setDataFrame, and subclasses build views such as parallel
 * coordinates, tables or scatter plots. The rendering, antialiasing, show-filtered, colour theme
 * and interaction mode properties are held once per factory and returned by reference from the
 * getters. forColumns yields another factory of the same type for a given set of columns.
 */
package com.daltevex.high_d;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.high_d.axis.hierarchy.AxisHierarchy;
import com.daltevex.high_d.distributions.Distributions;
import com.daltevex.high_d.filters.Filters;
import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.high_d.parallelcoordinates.ParallelCoordinates;
import com.daltevex.high_d.parallelcoordinatesmatrix.ParallelCoordinatesMatrix;
import com.daltevex.high_d.scatterplot.AbstractScatterPlot;
import com.daltevex.high_d.scatterplotmatrix.ScatterPlotMatrix;
import com.daltevex.high_d.statistics.Statistics;
import com.daltevex.high_d.statistics.StatisticsDataFrame;
import com.daltevex.high_d.table.Table;
import com.daltevex.high_d.tablelens.TableLens;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.subset.SubsetDataFrame;
import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.implementation.SimpleProperty;
import com.daltevex.visual.Visual;

/** Holds a document's data, Visual, axes and shared view properties, and makes the components bound to them. */
public abstract class HighDFactory<Component, Color, Format, R, C, V> {
    /**
     * These five fields stay null until the six-argument setDataFrame assigns them; the getters
     * return them as they are.
     */
    protected DataFrame<R, C, V> dataFrame;
    protected SubsetDataFrame<R, C, V> subsetDataFrame;
    protected Visual<Color, R, C> visual;
    protected AxisHierarchy<R, C> axisHierarchy;
    protected AxisHierarchy<R, C> filtersAxisHierarchy;
    /**
     * Starts with a null theme and is not final, so setColorTheme can swap in another property
     * object.
     */
    protected MutableProperty<ColorTheme<Color>> colorTheme = new SimpleProperty<ColorTheme<Color>>(null);
    /**
     * The final properties keep one object for the factory's whole life, and only their values
     * change. Their defaults are alpha-blended rendering, antialiasing on and show-filtered off.
     */
    protected final MutableProperty<CPCanvas.Rendering> rendering = new SimpleProperty<CPCanvas.Rendering>(CPCanvas.Rendering.AlphaBlended);
    protected final MutableProperty<Boolean> antialiasing = new SimpleProperty<Boolean>(Boolean.TRUE);
    protected final MutableProperty<Boolean> showFiltered = new SimpleProperty<Boolean>(Boolean.FALSE);
    /**
     * Starts in Filter mode; like the colour theme, the property object itself can be replaced.
     */
    protected MutableProperty<InteractionMode> interactionMode = new SimpleProperty<InteractionMode>(InteractionMode.Filter);

    /**
     * Abstract; the six-argument overload below is the one that assigns the fields.
     */
    public abstract void setDataFrame(DataFrame<R, C, V> dataFrame);

    /**
     * Only assigns the references and notifies nobody.
     */
    public void setDataFrame(DataFrame<R, C, V> dataFrame, SubsetDataFrame<R, C, V> subsetDataFrame, StatisticsDataFrame<R, C> statistics,
                             Visual<Color, R, C> visual, AxisHierarchy<R, C> axisHierarchy, AxisHierarchy<R, C> filtersAxisHierarchy) {
        this.dataFrame = dataFrame;
        this.subsetDataFrame = subsetDataFrame;
        this.visual = visual;
        this.axisHierarchy = axisHierarchy;
        this.filtersAxisHierarchy = filtersAxisHierarchy;
    }

    public DataFrame<R, C, V> getDataFrame() {
        return dataFrame;
    }

    public SubsetDataFrame<R, C, V> getSubsetDataFrame() {
        return subsetDataFrame;
    }

    public Visual<Color, R, C> getVisual() {
        return visual;
    }

    public AxisHierarchy<R, C> getAxisHierarchy() {
        return axisHierarchy;
    }

    public AxisHierarchy<R, C> getFiltersAxisHierarchy() {
        return filtersAxisHierarchy;
    }

    public abstract CPFactory<Color> getCPFactory();

    public MutableProperty<ColorTheme<Color>> getColorTheme() {
        return colorTheme;
    }

    /**
     * Replaces the property object, not its value, so later getColorTheme calls return the new
     * object.
     */
    public void setColorTheme(MutableProperty<ColorTheme<Color>> colorTheme) {
        this.colorTheme = colorTheme;
    }

    public MutableProperty<CPCanvas.Rendering> getRendering() {
        return rendering;
    }

    public MutableProperty<Boolean> getAntialiasing() {
        return antialiasing;
    }

    public MutableProperty<Boolean> getShowFiltered() {
        return showFiltered;
    }

    public MutableProperty<InteractionMode> getInteractionMode() {
        return interactionMode;
    }

    /**
     * Replaces the property object, not its value, so later getInteractionMode calls return the
     * new object.
     */
    public void setInteractionMode(MutableProperty<InteractionMode> interactionMode) {
        this.interactionMode = interactionMode;
    }

    public abstract HighDFactory<Component, Color, Format, R, C, V> forColumns(Iterable<C> columns);

    /**
     * Each create method is abstract and returns a component typed by the factory's own type
     * parameters.
     */
    public abstract ParallelCoordinates<Component, Color, R, C> createParallelCoordinates();

    public abstract TableLens<Component, Color, R, C> createTableLens();

    public abstract Filters<Component, Color, R, C, V> createFilters();

    public abstract Statistics<Component, Color, Format, R, C, V> createStatistics();

    public abstract Table<Component, Color, Format, R, C, V> createTable();

    public abstract AbstractScatterPlot<Component, Color, R, C> createScatterPlot();

    public abstract Distributions<Component, Color, R, C> createDistributions();

    public abstract ScatterPlotMatrix<Component, Color, R, C> createScatterPlotMatrix();

    public abstract ParallelCoordinatesMatrix<Component, Color, R, C> createParallelCoordinatesMatrix();
}

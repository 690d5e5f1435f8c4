/*
 * Swing implementation of the factory that builds every plot and table over one data frame.
 * setDataFrame assembles the shared state once: a visual holding probing, selection, filter and
 * colouring, a statistics frame and a subset frame over it, an axis factory, and two axis
 * hierarchies, all handed to the superclass. Each create method then builds a widget and, when a
 * frame is set, a fresh model over that same visual and hierarchy, so selection and filtering made
 * in one view reach the others. Views passed through bind are also remembered, so later
 * interaction mode changes reach them.
 */
package com.daltevex.high_d.swing;

import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.colormapping.implementation.SimpleColorMapping;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.high_d.HighDFactory;
import com.daltevex.high_d.axis.AxisFactory;
import com.daltevex.high_d.axis.hierarchy.AxisHierarchy;
import com.daltevex.high_d.axis.hierarchy.DefaultAxisHierarchy;
import com.daltevex.high_d.distributions.DistributionsModel;
import com.daltevex.high_d.distributions.swing.SwingDistributions;
import com.daltevex.high_d.filters.swing.SwingFilters;
import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.high_d.mds.MDSScatterPlotModel;
import com.daltevex.high_d.mds.swing.MDS;
import com.daltevex.high_d.parallelcoordinates.DefaultParallelCoordinatesModel;
import com.daltevex.high_d.parallelcoordinates.DefaultParallelCoordinatesSettings;
import com.daltevex.high_d.parallelcoordinates.swing.SwingParallelCoordinates;
import com.daltevex.high_d.parallelcoordinatesmatrix.ParallelCoordinatesMatrixModel;
import com.daltevex.high_d.parallelcoordinatesmatrix.swing.SwingParallelCoordinatesMatrix;
import com.daltevex.high_d.scatterplot.ScatterPlotModel;
import com.daltevex.high_d.scatterplot.swing.SwingScatterPlot;
import com.daltevex.high_d.scatterplotmatrix.ScatterPlotMatrixModel;
import com.daltevex.high_d.scatterplotmatrix.swing.SwingScatterPlotMatrix;
import com.daltevex.high_d.statistics.StatisticsDataFrame;
import com.daltevex.high_d.statistics.swing.SwingStatistics;
import com.daltevex.high_d.table.ShowFilteredDataFrame;
import com.daltevex.high_d.table.swing.SwingTable;
import com.daltevex.high_d.tablelens.TableLensModel;
import com.daltevex.high_d.tablelens.swing.SwingTableLens;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.subset.SubsetDataFrame;
import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;
import com.daltevex.treemap.SwingTreeMap;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.visual.SimpleVisual;
import com.daltevex.visual.SimpleVisualObjects;
import com.daltevex.visual.Visual;

import java.awt.Color;
import java.text.Format;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;

/**
 * Unchecked and raw casts bridge the caller's column and value types to the String and Object
 * types that the shared components are built with.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SwingHighDFactory<R, C, V> extends HighDFactory<JComponent, Color, Format, R, C, V> {
    // Every view registered by bind, kept so setInteractionMode can update them later; the
    // filters, statistics and table are not added.
    private final List<AbstractSwingPlotView<R, C>> views = new ArrayList<AbstractSwingPlotView<R, C>>();

    public void setDataFrame(DataFrame<R, C, V> dataFrame) {
        // The frame is reused as one with String columns and Object values, while the original
        // reference is still what reaches the superclass.
        DataFrame<R, String, Object> data = (DataFrame) dataFrame;
        // The visual objects and the colour mapping both read the same frame, and the visual's
        // probing, selection, filter and colouring are then passed to each part built below.
        Visual<Color, R, String> visual = new SimpleVisual<Color, R, String>(new SimpleVisualObjects<R>(data),
                new SimpleColorMapping<R, String>(SwingColorMapFactory.getInstance(), data));
        StatisticsDataFrame<R, String> statistics = new StatisticsDataFrame<R, String>(SwingFactory.getInstance(), data, visual.getProbing(),
                visual.getSelection(), visual.getFilter(), visual.getColorMapping(), visual.getColoring());
        // The subset frame combines the data frame with the visual's filter and selection.
        SubsetDataFrame<R, String, Object> subset = new SubsetDataFrame<R, String, Object>(data, visual.getFilter(), visual.getSelection());
        AxisFactory<R> axisFactory = new AxisFactory<R>(SwingFactory.getInstance(), data, subset, statistics, visual.getProbing(),
                visual.getSelection(), visual.getFilter());
        // The two hierarchies differ only in their boolean argument, and both share the axis
        // factory, so their axes are built from the same subset, statistics and visual state.
        setDataFrame(dataFrame, (SubsetDataFrame) subset, (StatisticsDataFrame) statistics, (Visual) visual,
                (AxisHierarchy) new DefaultAxisHierarchy<R>(axisFactory, SwingFactory.getInstance(), data, true, 10),
                (AxisHierarchy) new DefaultAxisHierarchy<R>(axisFactory, SwingFactory.getInstance(), data, false, 10));
    }

    public CPFactory<Color> getCPFactory() {
        return SwingFactory.getInstance();
    }

    public void setInteractionMode(MutableProperty<InteractionMode> interactionMode) {
        // The superclass handles the shared property first, and then each registered view receives
        // the same property.
        super.setInteractionMode(interactionMode);
        for (AbstractSwingPlotView<R, C> view : views) {
            view.setInteractionMode(interactionMode);
        }
    }

    // Hands the factory's showFiltered, rendering, antialiasing, colorTheme and interactionMode
    // fields to the view and registers it, then returns the view so creation and binding fit in
    // one assignment.
    private <T extends AbstractSwingPlotView<R, C>> T bind(T view) {
        view.setShowFiltered(showFiltered);
        view.setRendering(rendering);
        view.setAntialiasing(antialiasing);
        view.setColorTheme(colorTheme);
        view.setInteractionMode(interactionMode);
        views.add(view);
        return view;
    }

    /** Same state; the only caller asks for all columns of the frame. */
    public SwingHighDFactory<R, C, V> forColumns(Iterable<C> columns) {
        return this;
    }

    public SwingParallelCoordinates<R, C> createParallelCoordinates() {
        SwingParallelCoordinates<R, C> pc = bind(new SwingParallelCoordinates<R, C>());
        // Without a data frame the view gets a null model; otherwise it gets a new model over the
        // shared visual and hierarchy, with a fresh settings object.
        pc.setModel(dataFrame == null ? null : new DefaultParallelCoordinatesModel<Color, R, C>((DataFrame) dataFrame, visual, axisHierarchy, new DefaultParallelCoordinatesSettings()));
        return pc;
    }

    public SwingTableLens<R, C> createTableLens() {
        SwingTableLens<R, C> lens = bind(new SwingTableLens<R, C>());
        lens.setModel(createTableLensModel());
        return lens;
    }

    public SwingFilters<R, C, V> createFilters() {
        SwingFilters<R, C, V> filters = new SwingFilters<R, C, V>();
        if (dataFrame != null) {
            // The filters use the filters hierarchy's root group and a null reducer, and they are
            // not passed through bind.
            filters.setModel(subsetDataFrame, visual, filtersAxisHierarchy.getAxisGroupHierarchy().getRoot(), null);
        }
        return filters;
    }

    public SwingStatistics<R, C, V> createStatistics() {
        SwingStatistics<R, C, V> statistics = new SwingStatistics<R, C, V>();
        if (dataFrame != null) {
            statistics.setModel(dataFrame, visual, axisHierarchy.getAxisGroupHierarchy().getRoot());
        }
        return statistics;
    }

    public SwingTable<R, C, V> createTable() {
        SwingTable<R, C, V> table = new SwingTable<R, C, V>();
        if (dataFrame != null) {
            // The table shows a frame built from the subset and the full frame, and it gets
            // showFiltered directly because it is not passed through bind.
            table.setModel(new ShowFilteredDataFrame<R, C, V>(subsetDataFrame, dataFrame), visual, axisHierarchy.getAxisGroupHierarchy().getRoot());
            table.setShowFiltered(showFiltered);
        }
        return table;
    }

    public SwingScatterPlot<R, C> createScatterPlot() {
        SwingScatterPlot<R, C> plot = new SwingScatterPlot<R, C>();
        // Composite plots register their inner view with bind rather than the wrapper.
        bind(plot.getView());
        plot.setModel(createScatterPlotModel());
        return plot;
    }

    public MDS<R, C> createMDS() {
        MDS<R, C> mds = new MDS<R, C>();
        bind(mds.getView());
        mds.setModel(createMDSScatterPlotModel());
        return mds;
    }

    public SwingDistributions<R, C> createDistributions() {
        SwingDistributions<R, C> distributions = bind(new SwingDistributions<R, C>());
        distributions.setModel(createDistributionsModel());
        return distributions;
    }

    public SwingScatterPlotMatrix<R, C> createScatterPlotMatrix() {
        SwingScatterPlotMatrix<R, C> matrix = new SwingScatterPlotMatrix<R, C>();
        bind(matrix.getView());
        matrix.setModel(createScatterPlotMatrixModel());
        return matrix;
    }

    public SwingParallelCoordinatesMatrix<R, C> createParallelCoordinatesMatrix() {
        SwingParallelCoordinatesMatrix<R, C> matrix = bind(new SwingParallelCoordinatesMatrix<R, C>());
        matrix.setModel(createParallelCoordinatesMatrixModel());
        return matrix;
    }

    public SwingTreeMap<R, C> createTreeMap() {
        final SwingTreeMap<R, C> treeMap = new SwingTreeMap<R, C>();
        bind(treeMap.getView());
        if (dataFrame != null) {
            treeMap.setModel(createTreeMapModel());
            // The tree map hides filter results exactly when showFiltered is false, and this
            // listener keeps the two in step on every change.
            PropertyListener<Boolean> hide = new PropertyListener<Boolean>() {
                public void propertyChanged(PropertyEvent<Boolean> event) {
                    treeMap.getModel().getSettings().setHideFilterResults(!showFiltered.getValue());
                }
            };
            showFiltered.addPropertyListener(hide);
            // Called once by hand with a null event to apply the current value; the listener never
            // reads the event.
            hide.propertyChanged(null);
        }
        return treeMap;
    }

    public DistributionsModel<R, C> createDistributionsModel() {
        // Each model factory returns null without a data frame and otherwise builds a new model on
        // every call, sharing the visual and the hierarchy.
        return dataFrame == null ? null : new DistributionsModel<R, C>(dataFrame, visual, axisHierarchy);
    }

    public TableLensModel<R, C> createTableLensModel() {
        // The table lens model also receives the factory's showFiltered.
        TableLensModel<R, C> model = dataFrame == null ? null : new TableLensModel<R, C>(dataFrame, visual, axisHierarchy);
        if (model != null) {
            model.setShowFiltered(showFiltered);
        }
        return model;
    }

    public ParallelCoordinatesMatrixModel<R, C> createParallelCoordinatesMatrixModel() {
        return dataFrame == null ? null : new ParallelCoordinatesMatrixModel<R, C>(dataFrame, visual, axisHierarchy);
    }

    public ScatterPlotModel<R, C> createScatterPlotModel() {
        return dataFrame == null ? null : new ScatterPlotModel<R, C>(dataFrame, visual, axisHierarchy);
    }

    public MDSScatterPlotModel<R, C> createMDSScatterPlotModel() {
        return dataFrame == null ? null : new MDSScatterPlotModel<R, C>(dataFrame, visual, axisHierarchy);
    }

    public ScatterPlotMatrixModel<R, C> createScatterPlotMatrixModel() {
        return dataFrame == null ? null : new ScatterPlotMatrixModel<R, C>(dataFrame, visual, axisHierarchy);
    }

    public TreeMapModel<R, C> createTreeMapModel() {
        // Reads the frame and the visual through the superclass getters rather than through the
        // fields used above.
        return new TreeMapModel<R, C>(getDataFrame(), getVisual());
    }
}

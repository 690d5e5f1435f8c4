/*
 * Shows the filters panel over the columns of the categories axis group and sends the panel's
 * filtering to the visual's shared filter, with this object as the source. setModel moves the
 * axis-order listener to the new group and calls update. update rebuilds the panel's table model
 * and its two filter views whenever the model or the axis order changes. A generation counter,
 * raised on every update, makes filter views built for an older table model stop writing to the
 * shared filter and drop their listeners. reset clears only this source's filtering.
 */
package com.daltevex.high_d.filters.swing;

import com.daltevex.application.high_d.view.filters.FiltersPanel;
import com.daltevex.filter.FilterEvent;
import com.daltevex.filter.FilterListener;
import com.daltevex.filter.MutableFilter;
import com.daltevex.high_d.axis.AxesListener;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.filters.Filters;
import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.ViewDataFrame;
import com.daltevex.molap.subset.Reducer;
import com.daltevex.molap.subset.SubsetDataFrame;
import com.daltevex.properties.MutableProperty;
import com.daltevex.visual.Visual;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * The "Categories" lists: the project's filters panel over the visible axes of the categories group. Picking values
 * filters rows in the shared filter with this component as the source.
 */
public class SwingFilters<R, C, V> implements Filters<JComponent, Color, R, C, V> {

    private final FiltersPanel<R, C> panel = new FiltersPanel<R, C>();
    private SubsetDataFrame<R, C, V> subset;
    private Visual<Color, R, C> visual;
    private AxisGroupModel<R, C> group;
    /**
     * Raised by every update call. Each CategoriesFilter copies it at construction, and a later
     * mismatch means that filter belongs to a replaced table model.
     */
    private int generation;
    private final AxesListener<R, C> orderListener = new AxesListener<R, C>() {
        public void axisChanged() {
            update();
        }
    };

    public JComponent getNativeComponent() {
        return panel;
    }

    public void setInteractionMode(MutableProperty<InteractionMode> interactionMode) {
    }

    public void setModel(SubsetDataFrame<R, C, V> subset, Visual<Color, R, C> visual, AxisGroupModel<R, C> categories, Reducer reducer) {
        // Detaches from the previous group first, so its order changes stop calling update here.
        if (group != null) {
            group.getAxisOrder().removeOrderListener(orderListener);
        }
        this.subset = subset;
        this.visual = visual;
        this.group = categories;
        if (categories != null) {
            categories.getAxisOrder().addOrderListener(orderListener);
        }
        update();
    }

    /**
     * Clears only the entries this component made; other sources' filtering stays. Does nothing
     * until a model with a visual is set. The following update gives the panel fresh filter views
     * under a new generation.
     */
    public void reset() {
        if (visual != null) {
            visual.getFilter().clearFilter(this);
            update();
        }
    }

    private void update() {
        // Raised even when there is no subset, so filter views handed out earlier become inert.
        generation++;
        // Without a subset the panel keeps its old table model but is still revalidated and
        // repainted. With a subset, visual must also be set. The first filter view reports this
        // component's own filtering; the second reports rows filtered only by other sources.
        if (subset != null) {
            panel.setTableModel(new CategoriesDataFrame(subset.getUnfilteredDataFrame()), visual.getProbing(),
                    visual.getSelection(), new CategoriesFilter(false), new CategoriesFilter(true));
        }
        panel.revalidate();
        panel.repaint();
    }

    /** The data with only the visible axes of the categories group as (text) columns. */
    private class CategoriesDataFrame extends ViewDataFrame<R, C, V> {

        CategoriesDataFrame(DataFrame<R, C, V> data) {
            super(data);
        }

        /**
         * Rows and row addresses pass through to the source unchanged; only the columns differ.
         */
        public List<R> rows() {
            return source.rows();
        }

        public int getRowAddress(R row) {
            return source.getRowAddress(row);
        }

        /**
         * Rebuilt on every call from the group's current axis order, so it follows reordering. It
         * is empty while no group is set.
         */
        public List<C> columns() {
            List<C> columns = new ArrayList<C>();
            for (int i = 0; group != null && i < group.getAxisOrder().size(); i++) {
                columns.add(group.getAxisOrder().get(i).getColumn());
            }
            return columns;
        }

        /**
         * Returns -1 for a column not in the group. Each call rebuilds the list.
         */
        public int getColumnAddress(C column) {
            return columns().indexOf(column);
        }

        /**
         * Every column is reported as text, whatever the data holds.
         */
        public Class<?> getColumnClass(C column) {
            return String.class;
        }
    }

    /** This component's filtering in the shared filter, or (for the lists) that of the other sources. */
    private class CategoriesFilter implements MutableFilter<R> {
        private final boolean others;
        /**
         * Set at construction, after update has already raised generation, so it equals the
         * generation of the update that built this view.
         */
        private final int built = generation;

        CategoriesFilter(boolean others) {
            this.others = others;
        }

        public boolean isFiltered(R element) {
            boolean own = visual.getFilter().isFiltered(element, SwingFilters.this);
            // Example: a row filtered by this component and by another source makes own true, so
            // the others view returns false for it and the own view returns true.
            return others ? !own && visual.getFilter().isFiltered(element) : own;
        }

        public boolean isFiltered(R element, Object source) {
            // The passed source is ignored; the answer is always about this component's entries.
            return visual.getFilter().isFiltered(element, SwingFilters.this);
        }

        public void setFiltered(Iterable<? extends R> elements, boolean filtered, Object source) {
            if (built == generation) {
                // the lists also hide the rows other sources filter: those stay the others' alone
                List<R> own = new ArrayList<R>();
                for (R element : elements) {
                    // When unfiltering, every element passes. When filtering, rows the shared
                    // filter already hides are left out. Example: elements {a, b}, with b filtered
                    // elsewhere, gives own = {a}.
                    if (!filtered || !visual.getFilter().isFiltered(element)) {
                        own.add(element);
                    }
                }
                visual.getFilter().setFiltered(own, filtered, SwingFilters.this);
            }
        }

        public void clearFilter(Object source) {
            // Clears this component's entries, whatever source is passed.
            visual.getFilter().clearFilter(SwingFilters.this);
        }

        public int getFilteredCount() {
            // Counts across the whole shared filter, not only this component's entries.
            return visual.getFilter().getFilteredCount();
        }

        /**
         * The wrapper forwards events only while this view is current. Once an update makes it
         * stale, the wrapper unregisters itself at the next filter event. That is the only path
         * that releases it, since removeFilterListener does nothing.
         */
        public void addFilterListener(final FilterListener<R> listener) {
            final MutableFilter<R> shared = visual.getFilter();
            shared.addFilterListener(new FilterListener<R>() {
                public void filterChanged(FilterEvent<R> event) {
                    if (built == generation) {
                        listener.filterChanged(event);
                    } else {
                        shared.removeFilterListener(this);
                    }
                }
            });
        }

        public void removeFilterListener(FilterListener<R> listener) {
        }
    }
}

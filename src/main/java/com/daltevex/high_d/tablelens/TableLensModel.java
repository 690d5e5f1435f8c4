/*
 * Extends the plot model with a show-filtered property that decides which rows the table lens
 * draws. Replacing the property, or any change of its value, fires the model's change notification
 * so that views re-read getRows.
 */
package com.daltevex.high_d.tablelens;

import com.daltevex.high_d.PlotModel;
import com.daltevex.high_d.axis.hierarchy.AxisHierarchy;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;
import com.daltevex.visual.Visual;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class TableLensModel<R, C> extends PlotModel<Color, R, C> {
    private MutableProperty<Boolean> showFiltered;
    /**
     * A single listener instance, so it can be detached from a replaced property.
     */
    private final PropertyListener<Boolean> listener = new PropertyListener<Boolean>() {
        public void propertyChanged(PropertyEvent<Boolean> event) {
            fireChanged();
        }
    };

    public TableLensModel(DataFrame<R, C, ?> dataFrame, Visual<Color, R, C> visual, AxisHierarchy<R, C> axisHierarchy) {
        super(dataFrame, visual, axisHierarchy);
    }

    public void setShowFiltered(MutableProperty<Boolean> showFiltered) {
        if (this.showFiltered != null) {
            this.showFiltered.removePropertyListener(listener);
        }
        this.showFiltered = showFiltered;
        // The argument must not be null, because it is dereferenced here without a check.
        showFiltered.addPropertyListener(listener);
        fireChanged();
    }

    /** The rows that get a band: all rows when show-filtered is on, else the unfiltered ones. */
    public List<R> getRows() {
        // An unset property or a null value both mean off.
        boolean all = showFiltered != null && Boolean.TRUE.equals(showFiltered.getValue());
        List<R> rows = new ArrayList<R>();
        // Keeps the frame's row order and builds a new list on each call. For example, 10 rows
        // with 3 filtered give 7 rows when off and 10 when on.
        for (R row : getDataFrame().rows()) {
            if (all || !getVisual().getFilter().isFiltered(row)) {
                rows.add(row);
            }
        }
        return rows;
    }
}

/*
 * Creates axis models for the columns of one data frame on first request and caches them by column
 * name. Every caller asking for a column therefore shares one DefaultAxisModel, together with its
 * interval, listeners and subset dimension.
 */
package com.daltevex.high_d.axis;

import com.daltevex.crossplatform.CPFactory;
import com.daltevex.filter.MutableFilter;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.subset.SubsetDataFrame;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

public class AxisFactory<R> {

    private final DataFrame<R, String, Object> data;
    private final SubsetDataFrame<R, String, Object> subset;
    private final Map<String, AxisModel<R, String>> axes = new HashMap<String, AxisModel<R, String>>();

    public AxisFactory(CPFactory<Color> cp, DataFrame<R, String, Object> data, SubsetDataFrame<R, String, Object> subset,
                       DataFrame<?, String, ?> annotation, MutableSingleSelection<R> probing, MutableSelection<R> selection,
                       MutableFilter<R> filter) {
        this.data = data;
        this.subset = subset;
    }

    public AxisModel<R, String> getAxisModel(String column) {
        AxisModel<R, String> axis = axes.get(column);
        // A missing entry builds the axis once; later calls return the same object, even across
        // several hierarchies.
        if (axis == null) {
            axis = new DefaultAxisModel<R>(data, column, subset);
            axes.put(column, axis);
        }
        return axis;
    }
}

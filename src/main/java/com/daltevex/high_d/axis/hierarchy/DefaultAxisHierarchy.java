/*
 * Serves as both the axis hierarchy and its single-node group tree, built once in the constructor
 * from the factory's cached axes. Every column gets an axis in the root order, and the axis type
 * and the limit decide which axes are visible.
 */
package com.daltevex.high_d.axis.hierarchy;

import com.daltevex.crossplatform.CPFactory;
import com.daltevex.high_d.axis.AxisFactory;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.axis.group.DefaultAxisGroupModel;
import com.daltevex.molap.dataframe.DataFrame;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One root group with an axis per column. The visualisation hierarchy shows the numerical axes, the other one the
 * categorical axes, at most {@code limit} of them at first.
 */
public class DefaultAxisHierarchy<R> implements AxisHierarchy<R, String>, AxisGroupHierarchy<R, String> {

    private final AxisFactory<R> factory;
    private final DataFrame<R, String, Object> data;
    private final DefaultAxisGroupModel<R, String> root;

    public DefaultAxisHierarchy(AxisFactory<R> factory, CPFactory<Color> cp, DataFrame<R, String, Object> data,
                                boolean numerical, int limit) {
        this.factory = factory;
        this.data = data;
        List<AxisModel<R, String>> axes = new ArrayList<AxisModel<R, String>>();
        List<AxisModel<R, String>> hidden = new ArrayList<AxisModel<R, String>>();
        int visible = 0;
        // With limit 2 and numerical true, where columns a, c and d are numerical and b is
        // categorical, a and c stay visible while b and d are hidden.
        for (String column : data.columns()) {
            AxisModel<R, String> axis = factory.getAxisModel(column);
            axes.add(axis);
            // Axes of the wanted type beyond the limit are hidden too, along with every axis of
            // the other type.
            if (axis.isNumerical() == numerical && visible < limit) {
                visible++;
            } else {
                hidden.add(axis);
            }
        }
        root = new DefaultAxisGroupModel<R, String>(axes, hidden);
    }

    public AxisGroupHierarchy<R, String> getAxisGroupHierarchy() {
        return this;
    }

    public AxisModel<R, String> getAxisModel(String column) {
        // A negative column address gives null; known columns come from the factory cache, so they
        // are the same objects as those in the root order.
        return data.getColumnAddress(column) < 0 ? null : factory.getAxisModel(column);
    }

    /**
     * Every axis belongs to the one root group.
     */
    public AxisGroupModel<R, String> getAxisGroup(AxisModel<R, String> axis) {
        return root;
    }

    public AxisGroupModel<R, String> getRoot() {
        return root;
    }

    public Iterable<AxisGroupModel<R, String>> breadthFirstIterator() {
        return Collections.<AxisGroupModel<R, String>>singletonList(root);
    }
}

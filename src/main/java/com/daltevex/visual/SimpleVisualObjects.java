/*
 * Holds interaction state for rows of type R: one probed row, a multi-row selection and a filter,
 * plus a separate probing and selection over plain Objects for annotations. Each field is final,
 * and each getter returns that same instance on every call. Every caller that changes the returned
 * object therefore changes the state all other callers see. Nothing here links the five objects to
 * one another.
 */
package com.daltevex.visual;

import com.daltevex.filter.MutableFilter;
import com.daltevex.filter.implementation.SimpleFilter;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.properties.implementation.SimpleProperty;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.implementation.PropertySingleSelection;
import com.daltevex.selection.implementation.SimpleSelection;

public class SimpleVisualObjects<R> {
    /**
     * Row probing and annotation probing each wrap their own property, each built with null, so
     * probing a row and probing an annotation are tracked apart.
     */
    private final MutableSingleSelection<R> probing = new PropertySingleSelection<R>(new SimpleProperty<R>(null));
    private final MutableSelection<R> selection = new SimpleSelection<R>();
    private final MutableFilter<R> filter = new SimpleFilter<R>();
    private final MutableSingleSelection<Object> annotationProbing = new PropertySingleSelection<Object>(new SimpleProperty<Object>(null));
    private final MutableSelection<Object> annotationSelection = new SimpleSelection<Object>();

    public SimpleVisualObjects(DataFrame<R, ?, ?> dataFrame) {
    }

    public MutableSingleSelection<R> getProbing() {
        return probing;
    }

    public MutableSelection<R> getSelection() {
        return selection;
    }

    public MutableFilter<R> getFilter() {
        return filter;
    }

    public MutableSingleSelection<Object> getAnnotationProbing() {
        return annotationProbing;
    }

    public MutableSelection<Object> getAnnotationSelection() {
        return annotationSelection;
    }
}

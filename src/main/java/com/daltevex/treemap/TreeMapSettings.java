package com.daltevex.treemap;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Nesting columns (outermost first), size column (null: one unit per row), and whether filtered rows are left out.
 */
public class TreeMapSettings<C> {

    private List<C> groupBy = new ArrayList<C>();
    private C sizeColumn;
    private boolean hideFilterResults = true;
    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();

    public List<C> getGroupBy() {
        return groupBy;
    }

    public void setGroupBy(List<C> columns) {
        groupBy = new ArrayList<C>(columns);
        fireChanged();
    }

    public C getSizeColumn() {
        return sizeColumn;
    }

    public void setSizeColumn(C sizeColumn) {
        this.sizeColumn = sizeColumn;
        fireChanged();
    }

    public boolean isHideFilterResults() {
        return hideFilterResults;
    }

    public void setHideFilterResults(boolean hideFilterResults) {
        this.hideFilterResults = hideFilterResults;
        fireChanged();
    }

    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        listeners.remove(listener);
    }

    private void fireChanged() {
        for (ChangeListener listener : new ArrayList<ChangeListener>(listeners)) {
            listener.stateChanged(new ChangeEvent(this));
        }
    }
}

/*
 * Mutable tree map settings in which every setter calls the inherited fireChanged, even when the
 * new value equals the old one.
 */
package com.daltevex.treemap;

import com.daltevex.high_d.ChangeSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Nesting columns (outermost first), size column (null: one unit per row), and whether filtered rows are left out.
 */
public class TreeMapSettings<C> extends ChangeSource {

    private List<C> groupBy = new ArrayList<C>();
    private C sizeColumn;
    private boolean hideFilterResults = true;

    /**
     * Returns the stored list itself, so edits made through it do not go through fireChanged.
     */
    public List<C> getGroupBy() {
        return groupBy;
    }

    public void setGroupBy(List<C> columns) {
        // Copies the argument, so later edits to the caller's list leave these settings unchanged.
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
}

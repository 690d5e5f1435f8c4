// Stand-in for JIDE Grids (JIDE Software): a table filter told the row and column it is asked about.
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.List;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class AbstractTableFilter {
    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();
    private int rowIndex;

    public abstract boolean isValueFiltered(Object value);

    public int getRowIndex() {
        return rowIndex;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public void addFilterListener(ChangeListener listener) {
        listeners.add(listener);
    }

    public void removeFilterListener(ChangeListener listener) {
        listeners.remove(listener);
    }

    public void fireFilterContentChanged() {
        for (ChangeListener listener : new ArrayList<ChangeListener>(listeners)) {
            listener.stateChanged(new ChangeEvent(this));
        }
    }
}

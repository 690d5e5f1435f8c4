// Stand-in for JIDE Grids (JIDE Software): a table filter told the row it is asked about.
package com.jidesoft.grid;

public abstract class AbstractTableFilter {
    private int rowIndex;

    public abstract boolean isValueFiltered(Object value);

    public int getRowIndex() {
        return rowIndex;
    }

    void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    // the one caller refreshes the model right after
    public void fireFilterContentChanged() {
    }
}

// Stand-in for JIDE Grids (JIDE Software).
package com.jidesoft.grid;

public interface IFilterableTableModel extends TableModelWrapper {
    void addFilter(int column, AbstractTableFilter filter);

    void removeFilter(int column, AbstractTableFilter filter);

    void refresh();
}

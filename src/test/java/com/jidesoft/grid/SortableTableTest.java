package com.jidesoft.grid;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.application.high_d.configuration.RowStripeSortableTable;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.Test;

class SortableTableTest {
    @Test
    void sortingMapsRowsAndKeepsSelection() {
        DefaultTableModel data = new DefaultTableModel(new Object[][]{{"b"}, {"a"}, {"c"}}, new Object[]{"name"});
        SortableTable table = new RowStripeSortableTable();
        table.setModel(data);
        table.setRowSelectionInterval(0, 0);

        table.sortColumn(0);
        assertEquals("a", table.getValueAt(0, 0));
        assertEquals(1, TableModelWrapperUtils.getActualRowAt(table.getModel(), 0));
        assertEquals(2, TableModelWrapperUtils.getRowAt(table.getModel(), 2));
        assertEquals(1, table.getSelectedRow());

        table.sortColumn(0);
        assertEquals("c", table.getValueAt(0, 0));
        assertEquals(2, TableModelWrapperUtils.getActualRowAt(table.getModel(), 0));

        table.setLoadSelectionOnTableDataChanged(true);
        data.fireTableDataChanged();
        assertEquals(1, table.getSelectedRow());
    }
}

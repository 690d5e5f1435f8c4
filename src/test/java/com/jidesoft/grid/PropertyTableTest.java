package com.jidesoft.grid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jidesoft.introspector.BeanIntrospector;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;

class PropertyTableTest {
    public static class Bean {
        private int size = 1;

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public String getLabel() {
            return "fixed";
        }
    }

    @Test
    void editingTheValueCellSetsTheBeanProperty() throws Exception {
        Bean bean = new Bean();
        PropertyTable table = new PropertyTable();
        table.setModel(new BeanIntrospector(Bean.class).createPropertyTableModel(bean));
        table.expandFirstLevel();
        assertEquals(3, table.getRowCount());
        int label = "label".equals(table.getValueAt(1, 0)) ? 1 : 2;
        int size = 3 - label;
        assertFalse(table.isCellEditable(label, 1));

        assertTrue(table.editCellAt(size, 1));
        ((JTextField) table.getEditorComponent()).setText("42");
        table.getCellEditor().stopCellEditing();
        assertEquals(42, bean.getSize());
        assertEquals(42, table.getValueAt(size, 1));
    }
}

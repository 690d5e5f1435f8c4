// Stand-in for JIDE Grids (JIDE Software): picks one of the given values.
package com.jidesoft.grid;

import javax.swing.JComboBox;

public class ListComboBoxCellEditor extends ComboBoxCellEditor {
    public ListComboBoxCellEditor(Object[] values) {
        setComboBox(new JComboBox(values));
    }
}

// Stand-in for JIDE Grids (JIDE Software): edits a Color with a ColorExComboBox.
package com.jidesoft.grid;

import com.jidesoft.combobox.ColorExComboBox;

public class ColorCellEditor extends ComboBoxCellEditor {
    public ColorCellEditor() {
        setComboBox(new ColorExComboBox());
        customizeExComboBox();
    }

    protected void customizeExComboBox() {
    }
}

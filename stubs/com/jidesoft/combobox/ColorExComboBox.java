// Stand-in for JIDE Grids/Components ColorExComboBox (JIDE Software): picks a colour.
package com.jidesoft.combobox;

import com.jidesoft.grid.ColorIcon;
import java.awt.Color;
import java.awt.Component;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * In this stub the list holds fixed preset colours plus a "More Colors..." entry that opens a
 * JColorChooser, unlike JIDE's ColorExComboBox, whose drop-down is a colour palette panel.
 */
public class ColorExComboBox extends JComboBox {
    private static final String MORE = "More Colors...";
    private boolean colorValueVisible = true;

    public ColorExComboBox() {
        super(new Object[]{Color.BLACK, Color.DARK_GRAY, Color.GRAY, Color.LIGHT_GRAY, Color.WHITE, Color.RED, Color.ORANGE,
            Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.PINK, MORE});
        setRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value == MORE ? MORE : "", index, isSelected, cellHasFocus);
                if (value instanceof Color) {
                    setIcon(new ColorIcon((Color) value));
                    setText(colorValueVisible ? ColorIcon.toText((Color) value) : "");
                }
                return this;
            }
        });
    }

    /** Keeps any colour; "More Colors..." opens a colour chooser. */
    public void setSelectedItem(Object item) {
        if (item == MORE) {
            item = JColorChooser.showDialog(this, MORE, (Color) getSelectedItem());
            if (item == null) {
                return;
            }
        }
        if (item instanceof Color && ((javax.swing.DefaultComboBoxModel) getModel()).getIndexOf(item) < 0) {
            insertItemAt(item, getItemCount() - 1);
        }
        super.setSelectedItem(item);
    }

    public void setColorValueVisible(boolean colorValueVisible) {
        this.colorValueVisible = colorValueVisible;
        repaint();
    }

    // the swatch always shows: its one caller asks for it
    public void setColorIconVisible(boolean colorIconVisible) {
    }
}

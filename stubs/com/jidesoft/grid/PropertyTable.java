// Stand-in for JIDE Grids (JIDE Software): a two-column property sheet with expandable rows.
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class PropertyTable extends JideTable {
    private final TableCellRenderer nameRenderer = new DefaultTableCellRenderer() {
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            PropertyTableModel<?> model = getPropertyTableModel();
            String mark = model.isExpandable(row) ? (model.isExpanded(row) ? "\u25be " : "\u25b8 ") : "   ";
            label.setText(mark + value);
            label.setBorder(BorderFactory.createEmptyBorder(0, 12 * model.getDepthAt(row), 0, 0));
            label.setFont(table.getFont().deriveFont(model.getRowAt(row) instanceof String ? Font.BOLD : Font.PLAIN));
            return label;
        }
    };

    public PropertyTable() {
        getTableHeader().setReorderingAllowed(false);
        setSurrendersFocusOnKeystroke(true);
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int row = rowAtPoint(e.getPoint());
                if (row >= 0 && columnAtPoint(e.getPoint()) == 0 && getPropertyTableModel() != null && getPropertyTableModel().isExpandable(row)) {
                    getPropertyTableModel().setExpanded(row, !getPropertyTableModel().isExpanded(row));
                }
            }
        });
    }

    public PropertyTableModel<?> getPropertyTableModel() {
        return getModel() instanceof PropertyTableModel ? (PropertyTableModel<?>) getModel() : null;
    }

    public TableCellRenderer getCellRenderer(int row, int column) {
        return column == 0 && getPropertyTableModel() != null ? nameRenderer : super.getCellRenderer(row, column);
    }

    public void expandFirstLevel() {
        if (getPropertyTableModel() != null) {
            getPropertyTableModel().expandFirstLevel();
        }
    }
}

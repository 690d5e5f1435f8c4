// Stand-in for JIDE Grids (JIDE Software): hides and shows table columns.
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TableColumnChooser {
    public static Component getTableColumnChooserButton(final JTable table) {
        final JButton button = new JButton("\u2261");
        button.setMargin(new java.awt.Insets(0, 0, 0, 0));
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JPopupMenu popup = new JPopupMenu();
                addColumnItems(table, popup);
                popup.show(button, 0, button.getHeight());
            }
        });
        return button;
    }

    // one check item per model column, checked when shown
    static void addColumnItems(final JTable table, JPopupMenu popup) {
        for (int i = 0; i < table.getModel().getColumnCount(); i++) {
            final int modelIndex = i;
            final JCheckBoxMenuItem item = new JCheckBoxMenuItem(table.getModel().getColumnName(i), !hidden(table).containsKey(i));
            item.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (item.isSelected()) {
                        showColumn(table, modelIndex);
                    } else {
                        hideColumn(table, modelIndex);
                    }
                }
            });
            popup.add(item);
        }
    }

    // the hidden columns by model index, forgotten when the model changes
    @SuppressWarnings("unchecked")
    private static Map<Integer, TableColumn> hidden(JTable table) {
        if (table.getClientProperty(TableColumnChooser.class) != table.getModel()) {
            table.putClientProperty(TableColumnChooser.class, table.getModel());
            table.putClientProperty(TableColumn.class, new HashMap<Integer, TableColumn>());
        }
        return (Map<Integer, TableColumn>) table.getClientProperty(TableColumn.class);
    }

    public static void hideColumn(JTable table, int modelIndex) {
        TableColumnModel columns = table.getColumnModel();
        for (int i = 0; i < columns.getColumnCount(); i++) {
            if (columns.getColumn(i).getModelIndex() == modelIndex) {
                hidden(table).put(modelIndex, columns.getColumn(i));
                columns.removeColumn(columns.getColumn(i));
                return;
            }
        }
    }

    // back after the shown columns of lower model index
    public static void showColumn(JTable table, int modelIndex) {
        TableColumn column = hidden(table).remove(modelIndex);
        TableColumnModel columns = table.getColumnModel();
        if (column != null) {
            columns.addColumn(column);
            int target = 0;
            while (target < columns.getColumnCount() - 1 && columns.getColumn(target).getModelIndex() < modelIndex) {
                target++;
            }
            columns.moveColumn(columns.getColumnCount() - 1, target);
        }
    }
}

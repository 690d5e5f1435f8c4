// Stand-in for JIDE Grids (JIDE Software): a cell shown and clicked as a hyperlink button.
package com.jidesoft.grid;

import com.jidesoft.swing.ButtonStyle;
import com.jidesoft.swing.JideButton;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class HyperlinkTableCellEditorRenderer extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {
    private final JideButton rendererButton = new JideButton();
    private final JideButton editorButton = new JideButton();
    private ActionListener actionListener;
    private Object value;

    public HyperlinkTableCellEditorRenderer() {
        editorButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireLink();
            }
        });
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    // the listener gets the editor's button, holding the link text, as source
    void fireLink() {
        if (actionListener != null) {
            actionListener.actionPerformed(new ActionEvent(editorButton, ActionEvent.ACTION_PERFORMED, editorButton.getText()));
        }
        stopCellEditing();
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        return configure(rendererButton, table, value, isSelected);
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.value = value;
        return configure(editorButton, table, value, isSelected);
    }

    private Component configure(JideButton button, JTable table, Object value, boolean isSelected) {
        button.setButtonStyle(ButtonStyle.HYPERLINK_STYLE);
        button.setHorizontalAlignment(JideButton.LEADING);
        button.setOpaque(true);
        button.setText(value == null ? "" : value.toString());
        button.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        return button;
    }

    public Object getCellEditorValue() {
        return value;
    }
}

/*
 * Puts three combo boxes above a tree-map view and ties them to the model's settings: the first
 * two choose the grouping columns in order and the third chooses the size column. setModel fills
 * the boxes from the model's columns and selects the current settings, with a flag that stops the
 * box listeners from writing back meanwhile. Later choices by the user go through apply into the
 * model's settings.
 */
package com.daltevex.high_d.treemap.swing;

import com.daltevex.treemap.TreeMap;
import com.daltevex.treemap.TreeMapModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The tree map with its settings: two nesting columns and the size column ("(None)" leaves them out).
 */
public class TreeMapConfigurationPanel extends JPanel {

    /**
     * Compared by reference in apply, so only this exact instance means no column.
     */
    private static final String NONE = "(None)";

    private final TreeMap treeMap;
    private final JComboBox<Object>[] boxes = new JComboBox[] {new JComboBox<Object>(), new JComboBox<Object>(), new JComboBox<Object>()};
    /**
     * True while setModel repopulates the boxes, whose add and select calls fire action events.
     */
    private boolean updating;

    public TreeMapConfigurationPanel(TreeMap treeMap) {
        super(new BorderLayout());
        this.treeMap = treeMap;
        JPanel settings = new JPanel(new FlowLayout(FlowLayout.LEFT));
        String[] labels = {"Group by:", "then by:", "Size:"};
        for (int i = 0; i < boxes.length; i++) {
            settings.add(new JLabel(labels[i]));
            settings.add(boxes[i]);
            boxes[i].addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    apply();
                }
            });
        }
        add(settings, BorderLayout.NORTH);
        add((JComponent) treeMap.getView().getNativeComponent(), BorderLayout.CENTER);
    }

    public TreeMap getTreeMap() {
        return treeMap;
    }

    public void setModel(TreeMapModel model) {
        treeMap.setModel(model);
        updating = true;
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].removeAllItems();
            boxes[i].addItem(NONE);
            for (Object column : model == null ? new ArrayList<Object>() : model.getDataFrame().columns()) {
                // Boxes 0 and 1 list categorical columns and box 2 lists size columns. With a null
                // model the column list is empty, so each box holds only the none entry and the
                // model is never queried.
                if (i < 2 ? model.isCategorical(column) : model.isSize(column)) {
                    boxes[i].addItem(column);
                }
            }
        }
        if (model != null) {
            List<?> columns = model.getSettings().getGroupBy();
            // A single grouping column leaves the second box on the none entry.
            boxes[0].setSelectedItem(columns.size() > 0 ? columns.get(0) : NONE);
            boxes[1].setSelectedItem(columns.size() > 1 ? columns.get(1) : NONE);
            boxes[2].setSelectedItem(model.getSettings().getSizeColumn() == null ? NONE : model.getSettings().getSizeColumn());
        }
        updating = false;
    }

    @SuppressWarnings("unchecked")
    private void apply() {
        TreeMapModel model = treeMap.getModel();
        if (updating || model == null) {
            return;
        }
        List<Object> columns = new ArrayList<Object>();
        for (int i = 0; i < 2; i++) {
            Object column = boxes[i].getSelectedItem();
            // Duplicates are dropped: choosing column A in both boxes groups by A once, and none
            // in the first box with B in the second groups by B alone.
            if (column != null && column != NONE && !columns.contains(column)) {
                columns.add(column);
            }
        }
        model.getSettings().setGroupBy(columns);
        // The none entry maps to null, which clears the size column.
        model.getSettings().setSizeColumn(boxes[2].getSelectedItem() == NONE ? null : boxes[2].getSelectedItem());
    }
}

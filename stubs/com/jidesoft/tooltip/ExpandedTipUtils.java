// Stand-in for JIDE Components (JIDE Software): a tooltip with the full text of a cut-off list cell.
package com.jidesoft.tooltip;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import javax.swing.JComponent;
import javax.swing.JList;

public class ExpandedTipUtils {
    public static void install(JComponent component) {
        // Only a JList works in this stub: any other component throws ClassCastException here,
        // while JIDE's ExpandedTipUtils also installs on trees and tables.
        final JList list = (JList) component;
        list.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent e) {
                int index = list.locationToIndex(e.getPoint());
                Rectangle cell = index < 0 ? null : list.getCellBounds(index, index);
                String tip = null;
                if (cell != null && cell.contains(e.getPoint())) {
                    Object value = list.getModel().getElementAt(index);
                    int width = list.getCellRenderer().getListCellRendererComponent(list, value, index, false, false).getPreferredSize().width;
                    Rectangle visible = list.getVisibleRect();
                    tip = cell.x + width > visible.x + visible.width ? String.valueOf(value) : null;
                }
                list.setToolTipText(tip);
            }
        });
    }
}

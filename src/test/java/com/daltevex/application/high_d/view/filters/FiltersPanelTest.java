/*
 * Checks that the filters panel turns a picked category into a filter on the other rows. It also
 * checks that the rollover helper finds the layered pane of the nearest dialog rather than of its
 * owner frame.
 */
package com.daltevex.application.high_d.view.filters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.filter.implementation.SimpleFilter;
import com.daltevex.helper.SwingHelper;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.properties.implementation.SimpleProperty;
import com.daltevex.selection.implementation.PropertySingleSelection;
import com.daltevex.selection.implementation.SimpleSelection;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.Test;

class FiltersPanelTest {
    @Test
    void pickedCategoriesFilterTheOtherRows() {
        // Three rows of one string column; the override reports String for it, where
        // DefaultTableModel would report Object.
        DefaultTableModel data = new DefaultTableModel(new Object[][]{{"x"}, {"y"}, {"x"}}, new Object[]{"kind"}) {
            public Class<?> getColumnClass(int column) {
                return String.class;
            }
        };
        SimpleFilter<Integer> filter = new SimpleFilter<Integer>();
        FiltersPanel<Integer, String> panel = new FiltersPanel<Integer, String>();
        // The first filter receives the panel's choices; the other selection and filter arguments
        // are plain instances.
        panel.setTableModel(new DefaultDataFrame<Integer, String, Object>(data), new PropertySingleSelection<Integer>(new SimpleProperty<Integer>(null)),
            new SimpleSelection<Integer>(), filter, new SimpleFilter<Integer>());
        // The panel's first child is a scroll pane holding the category list.
        JList list = (JList) ((JScrollPane) panel.getComponent(0)).getViewport().getView();
        assertEquals(3, list.getModel().getSize());

        // Picking y filters the two x rows and keeps row 1.
        list.setSelectedValue("y", false);
        assertTrue(filter.isFiltered(0));
        assertFalse(filter.isFiltered(1));
        assertTrue(filter.isFiltered(2));

        // Picking the first entry brings row 0 back.
        list.setSelectedIndex(0);
        assertFalse(filter.isFiltered(0));
    }

    @Test
    void rolloverLabelOfAListInADialogGoesOverTheDialogNotItsOwner() {
        JFrame owner = new JFrame();
        JDialog dialog = new JDialog(owner);
        JList list = new JList();
        dialog.add(list);
        assertSame(dialog.getLayeredPane(), SwingHelper.getTopLayeredPane(list));
        // Disposing the owner also disposes the owned dialog.
        owner.dispose();
    }
}

// Stand-in for JIDE Grids (JIDE Software): one value list per column that filters the table model.
package com.jidesoft.grid;

import com.jidesoft.swing.CheckBoxList;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

public abstract class QuickFilterPane extends JPanel {
    public static final String ALL = "(All)";
    private boolean useCheckBoxList = true;
    private int[] columnIndices = new int[0];

    public QuickFilterPane() {
        super(new GridLayout(1, 0));
    }

    public void setUseCheckBoxList(boolean useCheckBoxList) {
        this.useCheckBoxList = useCheckBoxList;
    }

    public boolean isUseCheckBoxList() {
        return useCheckBoxList;
    }

    public void setColumnIndices(int[] columnIndices) {
        this.columnIndices = columnIndices;
    }

    /** Builds the chain of filterable models and one list per filter column, side by side. */
    public void setTableModel(TableModel tableModel) {
        removeAll();
        TableModel model = tableModel;
        for (int i = 0; i < columnIndices.length; i++) {
            model = createFilterableTableModel(model, i);
            add(new JScrollPane(createQuickFilterList((IFilterableTableModel) model, columnIndices[i])));
        }
        revalidate();
        repaint();
    }

    // returns an IFilterableTableModel
    protected abstract TableModel createFilterableTableModel(TableModel model, int mode);

    protected abstract JList createQuickFilterList(IFilterableTableModel model, int column);

    /** "(All)" then the distinct values of the column over the model's actual rows, as the instances the model returns. */
    static DefaultListModel createValues(IFilterableTableModel model, int column) {
        Set<Object> values = new LinkedHashSet<Object>();
        TableModel actual = model.getActualModel();
        for (int row = 0; row < actual.getRowCount(); row++) {
            values.add(actual.getValueAt(row, column));
        }
        DefaultListModel listModel = new DefaultListModel();
        listModel.addElement(ALL);
        for (Object value : values) {
            listModel.addElement(value);
        }
        return listModel;
    }

    /** Hides the rows whose value in the column is not one of the picked values; nothing or "(All)" picked shows all. */
    static class ValueFilter extends AbstractTableFilter {
        final Set<Object> values = new LinkedHashSet<Object>();

        public boolean isValueFiltered(Object value) {
            return !values.isEmpty() && !values.contains(value);
        }

        void update(IFilterableTableModel model, int column, List<?> picked) {
            values.clear();
            if (!picked.contains(ALL)) {
                values.addAll(picked);
            }
            model.removeFilter(column, this);
            if (!values.isEmpty()) {
                model.addFilter(column, this);
            }
            model.refresh();
        }
    }

    public static class QuickFilterList extends JList {
        public QuickFilterList(final IFilterableTableModel model, final int column) {
            super(createValues(model, column));
            final ValueFilter filter = new ValueFilter();
            addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    if (!e.getValueIsAdjusting()) {
                        filter.update(model, column, getSelectedValuesList());
                    }
                }
            });
        }
    }

    public static class QuickFilterCheckBoxList extends CheckBoxList {
        public QuickFilterCheckBoxList(QuickFilterPane pane, final IFilterableTableModel model, final int column) {
            super(createValues(model, column));
            final ValueFilter filter = new ValueFilter();
            getCheckBoxListSelectionModel().addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    if (!e.getValueIsAdjusting()) {
                        filter.update(model, column, Arrays.asList(getCheckBoxListSelectedValues()));
                    }
                }
            });
        }
    }
}

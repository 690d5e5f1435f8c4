/*
 * Swing property panel that shows and edits the display settings of the axes selected in a table:
 * visibility, scale minimum and maximum, and filter start and end. Each row of the supplied
 * TableModel stands for one axis, read and written by fixed column index (0 categories, 1
 * visualizations, 2 table, 4 minimum, 5 maximum, 6 filter start, 7 filter end). User edits flow
 * from the controls into the table model, the two MutableVisibleOrder objects, or straight into
 * AxisModel bounds through the drop-down range actions. Every selection or table change flows back
 * through updateControls, which reloads all controls from the selected rows. setModel must be
 * called before any control is used, because the listeners and actions dereference the models and
 * filter it supplies.
 */
package com.daltevex.application.high_d.settings;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.daltevex.filter.Filter;
import com.daltevex.helper.TableHelper;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.molap.dataframe.DataFrameHelper;
import com.daltevex.order.MutableVisibleOrder;

import de.javasoft.swing.DropDownButton;
import de.javasoft.swing.JYCheckBox;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.spi.NumberFormatProvider;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.AbstractSpinnerModel;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import sun.util.locale.provider.LocaleProviderAdapter;
import sun.util.locale.provider.LocaleResources;

/**
 * Property panel for the selected axes: visibility, scale range and filter range.
 */
public class AxisPropertyPanel<R, C> {
    /**
     * Backing table whose rows are axes; columns 0 to 2 are expected to hold Booleans and columns
     * 4 to 7 the range values shown in the spinners.
     */
    private TableModel tableModel;
    /**
     * Decides which table rows count as selected; getSelectedRows asks it about every row index.
     */
    private ListSelectionModel selectionModel;
    /**
     * Besides receiving show and hide calls, this order maps a selected row index to its AxisModel
     * for every action in this panel.
     */
    private MutableVisibleOrder<AxisModel<R, C>> visualizationOrder;
    /**
     * Receives show and hide calls from the Categories check box only.
     */
    private MutableVisibleOrder<AxisModel<R, C>> categoryOrder;
    /**
     * Consulted by getColumnStatistics to leave filtered rows out of the visible-range statistics.
     */
    private Filter<R> filter;

    private JYCheckBox categoriesCheckBox;
    private JYCheckBox tableCheckBox;
    private JYCheckBox visualizationsCheckBox;
    /**
     * Edits column 4 of every selected row.
     */
    private JSpinner minimumSpinner;
    /**
     * Edits column 5 of every selected row.
     */
    private JSpinner maximumSpinner;
    private JPanel mainPanel;
    private JButton resetButton;
    private DropDownButton rangeDropDownButton;
    /**
     * Edits column 6, and only for a single selected row; multi-row selections disable it.
     */
    private JSpinner filterStartSpinner;
    private JSpinner filterEndSpinner;

    /**
     * Components must exist before listeners are attached, so initComponents runs first. The final
     * updateControls runs while tableModel is still null, so getSelectedRows yields an empty list
     * and every control starts cleared and disabled.
     */
    public AxisPropertyPanel() {
        initComponents();

        categoriesCheckBox.addActionListener(new ActionListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void actionPerformed(ActionEvent e) {
                // The check box has already toggled when this runs, so its new state decides
                // between showing and hiding every selected axis at once.
                final boolean overviewVisible = categoriesCheckBox.isSelected();
                AxisModel<R, C>[] axisModels = getSelectedAxisModelsCopy();
                if (overviewVisible) {
                    categoryOrder.show(axisModels);
                } else {
                    categoryOrder.hide(axisModels);
                }
            }
        });
        visualizationsCheckBox.addActionListener(new ActionListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void actionPerformed(ActionEvent e) {
                // Same pattern as the Categories box, but applied to the visualization order.
                final boolean selected = visualizationsCheckBox.isSelected();
                AxisModel<R, C>[] axisModels = getSelectedAxisModels();
                if (selected) {
                    visualizationOrder.show(axisModels);
                } else {
                    visualizationOrder.hide(axisModels);
                }
            }
        });


        tableCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Writes the Boolean straight into column 2 for each selected row instead of going
                // through an order object.
                final boolean visible = tableCheckBox.isSelected();

                for (int index : getSelectedRows()) {
                    tableModel.setValueAt(visible, index, 2);
                }
            }
        });

        // The model must be set before the editor, because the NumberEditor constructor throws
        // IllegalArgumentException unless the spinner already holds a RangeSpinnerModel.
        minimumSpinner.setModel(new RangeSpinnerModel());
        minimumSpinner.setEditor(new NumberEditor(minimumSpinner));
        minimumSpinner.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                Object value = minimumSpinner.getValue();
                // A null value is what updateControls sets for an empty or mixed selection, so
                // skipping it keeps that cleared state from being written into the table. When
                // updateControls sets a real value, this listener writes it back to the selected
                // rows, which already hold that value.
                if (value != null) {
                    for (int index : getSelectedRows()) {
                        tableModel.setValueAt(value, index, 4);
                    }
                }
            }
        });

        maximumSpinner.setModel(new RangeSpinnerModel());
        maximumSpinner.setEditor(new NumberEditor(maximumSpinner));
        maximumSpinner.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                Object value = maximumSpinner.getValue();
                if (value != null) {
                    for (int index : getSelectedRows()) {
                        tableModel.setValueAt(value, index, 5);
                    }
                }
            }
        });

        // The two filter spinners follow the same model, editor and write-back pattern, targeting
        // columns 6 and 7.
        filterStartSpinner.setModel(new RangeSpinnerModel());
        filterStartSpinner.setEditor(new NumberEditor(filterStartSpinner));
        filterStartSpinner.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                Object value = filterStartSpinner.getValue();
                if (value != null) {
                    for (int index : getSelectedRows()) {
                        tableModel.setValueAt(value, index, 6);
                    }
                }
            }
        });

        filterEndSpinner.setModel(new RangeSpinnerModel());
        filterEndSpinner.setEditor(new NumberEditor(filterEndSpinner));
        filterEndSpinner.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                Object value = filterEndSpinner.getValue();
                if (value != null) {
                    for (int index : getSelectedRows()) {
                        tableModel.setValueAt(value, index, 7);
                    }
                }
            }
        });

        // Brings all controls into their empty-selection state before any model exists.
        updateControls();
    }

    /**
     * Result order follows ascending row order; each row index is used directly as an index into
     * the visualization order via getAll, so table rows and that order must line up.
     */
    private AxisModel<R, C>[] getSelectedAxisModels() {
        List<Integer> rows = getSelectedRows();
        AxisModel<R, C>[] axisModels = new AxisModel[rows.size()];
        // Get the corresponding indices
        for (int index = 0; index < rows.size(); index++) {
            int i = rows.get(index);
            axisModels[index] = visualizationOrder.getAll(i);
        }
        return axisModels;
    }

    /**
     * Builds the same row-ordered array through the visualization order; the Categories listener
     * uses it to pass axes to the category order.
     */
    private AxisModel<R, C>[] getSelectedAxisModelsCopy() {
        List<Integer> rows = getSelectedRows();
        AxisModel<R, C>[] axisModels = new AxisModel[rows.size()];
        // Get the corresponding indices
        for (int index = 0; index < rows.size(); index++) {
            int i = rows.get(index);
            axisModels[index] = visualizationOrder.getAll(i);
        }
        return axisModels;
    }

    /**
     * The root component that callers embed in their own layout.
     */
    public JPanel getMainPanel() {
        return mainPanel;
    }

    /**
     * Stores every model first, then registers listeners that depend on them. Each call adds new
     * listeners to the given selection and table models and does not remove earlier ones.
     */
    public void setModel(MutableVisibleOrder<AxisModel<R, C>> visualizationOrder, MutableVisibleOrder<AxisModel<R, C>> categoryOrder,
                         Filter<R> filter, TableModel tableModel, ListSelectionModel selectionModel) {
        this.tableModel = tableModel;
        this.selectionModel = selectionModel;
        this.filter = filter;
        this.visualizationOrder = visualizationOrder;
        this.categoryOrder = categoryOrder;

        selectionModel.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Refreshes only when a selection gesture ends, not for every intermediate step of
                // a drag.
                if (!e.getValueIsAdjusting()) {
                    updateControls();
                }
            }
        });
        // Any table change, including the spinner and check box write-backs, triggers a full
        // refresh.
        tableModel.addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                updateControls();
            }
        });
    }

    /**
     * Chooses among three layouts by selection size: nothing selected clears and disables
     * everything, one row shows that row's exact values, and several rows show shared values or an
     * indeterminate state.
     */
    private void updateControls() {
        final List<Integer> selectedRows = getSelectedRows();

        // Check boxes stay enabled for any non-empty selection, even where rows disagree.
        boolean enabled = selectedRows.size() > 0;
        setCheckBoxEnabled(categoriesCheckBox, enabled);
        setCheckBoxEnabled(visualizationsCheckBox, enabled);
        setCheckBoxEnabled(tableCheckBox, enabled);

        switch (selectedRows.size()) {
            // Setting the spinners to null fires their listeners, which ignore null, so no table
            // cell is changed here.
            case 0:
                setCheckBoxState(categoriesCheckBox, JYCheckBox.State.DESELECTED);
                setCheckBoxState(visualizationsCheckBox, JYCheckBox.State.DESELECTED);
                setCheckBoxState(tableCheckBox, JYCheckBox.State.DESELECTED);
                minimumSpinner.setValue(null);
                maximumSpinner.setValue(null);
                minimumSpinner.setEnabled(false);
                maximumSpinner.setEnabled(false);
                filterStartSpinner.setValue(null);
                filterEndSpinner.setValue(null);
                filterStartSpinner.setEnabled(false);
                filterEndSpinner.setEnabled(false);
                resetButton.setEnabled(false);
                rangeDropDownButton.setEnabled(false);
                break;
            case 1:
                // Columns 0 to 2 are cast to Boolean and unboxed, so those cells must be non-null
                // for a single selection.
                final int row = selectedRows.get(0);
                setCheckBoxState(categoriesCheckBox, (Boolean) tableModel.getValueAt(row, 0) ? JYCheckBox.State.SELECTED : JYCheckBox.State.DESELECTED);
                setCheckBoxState(visualizationsCheckBox, (Boolean) tableModel.getValueAt(row, 1) ? JYCheckBox.State.SELECTED : JYCheckBox.State.DESELECTED);
                setCheckBoxState(tableCheckBox, (Boolean) tableModel.getValueAt(row, 2) ? JYCheckBox.State.SELECTED : JYCheckBox.State.DESELECTED);

                // Each spinner is enabled only when its cell holds a value; a null cell leaves the
                // spinner empty and read-only.
                minimumSpinner.setValue(tableModel.getValueAt(row, 4));
                maximumSpinner.setValue(tableModel.getValueAt(row, 5));
                // The same bounds from columns 4 and 5 are copied into all four spinner models;
                // they set the arrow step and the editor width but do not clamp what can be typed.
                minimumSpinner.setEnabled(tableModel.getValueAt(row, 4) != null);
                maximumSpinner.setEnabled(tableModel.getValueAt(row, 5) != null);
                filterStartSpinner.setValue(tableModel.getValueAt(row, 6));
                filterEndSpinner.setValue(tableModel.getValueAt(row, 7));
                filterStartSpinner.setEnabled(tableModel.getValueAt(row, 6) != null);
                filterEndSpinner.setEnabled(tableModel.getValueAt(row, 7) != null);

                ((RangeSpinnerModel) minimumSpinner.getModel()).setMinimum2((Comparable) tableModel.getValueAt(row, 4));
                ((RangeSpinnerModel) minimumSpinner.getModel()).setMaximum2((Comparable) tableModel.getValueAt(row, 5));
                ((RangeSpinnerModel) maximumSpinner.getModel()).setMinimum2((Comparable) tableModel.getValueAt(row, 4));
                ((RangeSpinnerModel) maximumSpinner.getModel()).setMaximum2((Comparable) tableModel.getValueAt(row, 5));
                ((RangeSpinnerModel) filterStartSpinner.getModel()).setMinimum2((Comparable) tableModel.getValueAt(row, 4));
                ((RangeSpinnerModel) filterStartSpinner.getModel()).setMaximum2((Comparable) tableModel.getValueAt(row, 5));
                ((RangeSpinnerModel) filterEndSpinner.getModel()).setMinimum2((Comparable) tableModel.getValueAt(row, 4));
                ((RangeSpinnerModel) filterEndSpinner.getModel()).setMaximum2((Comparable) tableModel.getValueAt(row, 5));

                // Both range buttons need both bounds present. For example, a row with minimum 0
                // and maximum null disables them.
                resetButton.setEnabled(tableModel.getValueAt(row, 4) != null && tableModel.getValueAt(row, 5) != null);
                rangeDropDownButton.setEnabled(tableModel.getValueAt(row, 4) != null && tableModel.getValueAt(row, 5) != null);
                break;

            default:
                // Each check box shows SELECTED or DESELECTED when all selected rows agree,
                // otherwise HALF_SELECTED.
                setCheckBoxState(categoriesCheckBox, getCommonState(selectedRows, 0));
                setCheckBoxState(visualizationsCheckBox, getCommonState(selectedRows, 1));
                setCheckBoxState(tableCheckBox, getCommonState(selectedRows, 2));
                // A spinner shows a value only when every selected row holds an equal non-null
                // value; otherwise it shows empty.
                minimumSpinner.setValue(getCommonValue(selectedRows, 4));
                maximumSpinner.setValue(getCommonValue(selectedRows, 5));
                // The spinners stay editable only when every selected row holds a Double in that
                // column, so a mix of Double and Integer or any null disables them.
                minimumSpinner.setEnabled(getCommonValueClass(selectedRows, 4) == Double.class);
                maximumSpinner.setEnabled(getCommonValueClass(selectedRows, 5) == Double.class);

                ((RangeSpinnerModel) minimumSpinner.getModel()).setMinimum2((Comparable) getCommonValue(selectedRows, 4));
                ((RangeSpinnerModel) minimumSpinner.getModel()).setMaximum2((Comparable) getCommonValue(selectedRows, 5));
                ((RangeSpinnerModel) maximumSpinner.getModel()).setMinimum2((Comparable) getCommonValue(selectedRows, 4));
                ((RangeSpinnerModel) maximumSpinner.getModel()).setMaximum2((Comparable) getCommonValue(selectedRows, 5));
                ((RangeSpinnerModel) filterStartSpinner.getModel()).setMinimum2((Comparable) getCommonValue(selectedRows, 4));
                ((RangeSpinnerModel) filterStartSpinner.getModel()).setMaximum2((Comparable) getCommonValue(selectedRows, 5));
                ((RangeSpinnerModel) filterEndSpinner.getModel()).setMinimum2((Comparable) getCommonValue(selectedRows, 4));
                ((RangeSpinnerModel) filterEndSpinner.getModel()).setMaximum2((Comparable) getCommonValue(selectedRows, 5));
                // Filter ranges are edited one axis at a time, so a multi-row selection clears and
                // disables both filter spinners.
                filterStartSpinner.setValue(null);
                filterEndSpinner.setValue(null);
                filterStartSpinner.setEnabled(false);
                filterEndSpinner.setEnabled(false);

                // Range actions need Double minima and maxima on every selected row. For example,
                // rows with minima 1.0 and 2.0 still enable the buttons even though the minimum
                // spinner is blank.
                resetButton.setEnabled(getCommonValueClass(selectedRows, 4) == Double.class && getCommonValueClass(selectedRows, 5) == Double.class);
                rangeDropDownButton.setEnabled(getCommonValueClass(selectedRows, 4) == Double.class && getCommonValueClass(selectedRows, 5) == Double.class);

                break;
        }
    }

    /**
     * The first row sets the candidate state, and the first disagreeing row returns HALF_SELECTED
     * at once. For example, true, true, false gives HALF_SELECTED, and an empty list gives
     * DESELECTED.
     */
    private JYCheckBox.State getCommonState(List<Integer> rows, int columnIndex) {
        JYCheckBox.State state = JYCheckBox.State.DESELECTED;

        if (rows.size() > 0) {
            state = (Boolean) tableModel.getValueAt(rows.get(0), columnIndex) ? JYCheckBox.State.SELECTED : JYCheckBox.State.DESELECTED;
            for (int index = 1; index < rows.size(); index++) {
                int row = rows.get(index);
                JYCheckBox.State currentState = (Boolean) tableModel.getValueAt(row, columnIndex) ? JYCheckBox.State.SELECTED : JYCheckBox.State.DESELECTED;
                if (currentState != state) {
                    return JYCheckBox.State.HALF_SELECTED;
                }
            }
        }

        return state;
    }


    /**
     * Returns the first row's value only if every later row holds an equal value, compared with
     * equals. An empty list gives null.
     */
    private Object getCommonValue(List<Integer> rows, int columnIndex) {
        Object value = null;

        if (rows.size() > 0) {
            value = tableModel.getValueAt(rows.get(0), columnIndex);
            for (int index = 1; index < rows.size(); index++) {
                int row = rows.get(index);
                Object currentValue = tableModel.getValueAt(row, columnIndex);
                // A null in any later row, or a first row that is null while later rows are not,
                // also yields null, so null never counts as a shared value across rows.
                if (currentValue == null || !currentValue.equals(value)) {
                    return null;
                }
            }
        }

        return value;
    }

    /**
     * Like getCommonValue but compares runtime classes. For example, 1.0 and 2.5 give
     * Double.class, while 1.0 and 3 (an Integer) give null. The result is compared by identity
     * with Double.class in updateControls.
     */
    private Object getCommonValueClass(List<Integer> rows, int columnIndex) {
        Class c = null;

        if (rows.size() > 0) {
            c = tableModel.getValueAt(rows.get(0), columnIndex) != null ? tableModel.getValueAt(rows.get(0), columnIndex).getClass() : null;
            for (int index = 1; index < rows.size(); index++) {
                int row = rows.get(index);
                Object currentValue = tableModel.getValueAt(row, columnIndex);
                if (currentValue == null || !currentValue.getClass().equals(c)) {
                    return null;
                }
            }
        }

        return c;
    }



    /**
     * Calls the setter only on a real change, so repeated refreshes leave an unchanged check box
     * untouched.
     */
    private void setCheckBoxEnabled(JYCheckBox checkBox, boolean enabled) {
        if (checkBox.isEnabled() != enabled) {
            checkBox.setEnabled(enabled);
        }
    }

    /**
     * Same guard for the three-way state, so a refresh does not reapply a state the box already
     * shows.
     */
    private void setCheckBoxState(JYCheckBox checkBox, JYCheckBox.State state) {
        if (checkBox.getState() != state) {
            checkBox.setState(state);
        }
    }

    /**
     * Scans every row index in ascending order and asks the selection model about each. The cost
     * grows with the total row count, not with the selection size.
     */
    private List<Integer> getSelectedRows() {
        // Before setModel the table model is null; the empty list then drives every caller into
        // its no-selection path.
        if (tableModel != null) {
            List<Integer> l = new ArrayList<Integer>();
            for (int index = 0; index < tableModel.getRowCount(); index++) {
                if (selectionModel.isSelectedIndex(index)) {
                    l.add(index);
                }
            }
            return l;
        } else {
            return Collections.emptyList();
        }
    }


    /**
     * Creates the two range buttons. It has to run before the layout code, which adds both buttons
     * to panels and sets them enabled.
     */
    private void createActions() {
        {
            final ResetToDataRangeAction action = new ResetToDataRangeAction();
            resetButton = new JButton(action);
        }

        {
            final SetToVisibleRangeAction action = new SetToVisibleRangeAction();
            // The button's own action and the first menu entry are the same
            // SetToVisibleRangeAction instance, so clicking the button and choosing that entry
            // behave alike.
            rangeDropDownButton = new DropDownButton(action);
            String name = (String) action.getValue(Action.NAME);
            rangeDropDownButton.setText("");
            rangeDropDownButton.setText(name);

            // Remaining entries: slider-based range, then after a separator the common,
            // mean-symmetric, zero-symmetric and rounding operations.
            rangeDropDownButton.getPopupMenu().add(action);


            rangeDropDownButton.getPopupMenu().add(new SetToRangeSliderAction());
            rangeDropDownButton.getPopupMenu().add(new JSeparator());
            rangeDropDownButton.getPopupMenu().add(new MakeCommonRangeAction());
            rangeDropDownButton.getPopupMenu().add(new MakeSymmetricalAroundMeanAction());
            rangeDropDownButton.getPopupMenu().add(new MakeSymmetricalRangeAroundZeroAction());
            rangeDropDownButton.getPopupMenu().add(new RoundRangeValuesAction());
        }
    }

    /**
     * Builds the panel layout and its components.
     */
    private void initComponents() {
        // The action buttons must exist before they are placed into panels below.
        createActions();

        mainPanel = new JPanel();
        // Layout: an outer single-cell panel holds a four-row column with Visibility, Scale,
        // Filter and a trailing vertical spacer that takes leftover height.
        mainPanel.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1));
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridLayoutManager(4, 1, new Insets(0, 0, 0, 0), -1, -1));
        mainPanel.add(panel1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null, 0, false));
        final JPanel panel2 = new JPanel();
        panel2.setLayout(new GridLayoutManager(3, 1, new Insets(0, 0, 0, 0), -1, -1));
        panel1.add(panel2, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        // Visibility group: Categories in grid row 0, Visualizations in row 1, and the Table box
        // in row 2.
        panel2.setBorder(BorderFactory.createTitledBorder("Visibility"));
        categoriesCheckBox = new JYCheckBox();
        categoriesCheckBox.setStateInteractive(false);
        categoriesCheckBox.setText("Categories");
        panel2.add(categoriesCheckBox, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        tableCheckBox = new JYCheckBox();
        tableCheckBox.setStateInteractive(false);
        tableCheckBox.setText("Table");
        // The Table check box is built and wired but not shown.
        tableCheckBox.setVisible(false);
        panel2.add(tableCheckBox, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        visualizationsCheckBox = new JYCheckBox();
        visualizationsCheckBox.setStateInteractive(false);
        visualizationsCheckBox.setText("Visualizations");
        panel2.add(visualizationsCheckBox, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(0, -1), new Dimension(0, -1), new Dimension(100000, -1), 0, false));
        final JPanel panel3 = new JPanel();
        panel3.setLayout(new GridLayoutManager(4, 3, new Insets(0, 0, 0, 0), -1, -1));
        panel1.add(panel3, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        // Scale grid: labels in column 0, spinners in column 1 with a preferred width of 150,
        // spacers in column 2. The drop-down button sits in row 2 and the reset button in row 3.
        panel3.setBorder(BorderFactory.createTitledBorder("Scale"));
        final JLabel label1 = new JLabel();
        label1.setText("Minimum: ");
        panel3.add(label1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        final Spacer spacer1 = new Spacer();
        panel3.add(spacer1, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null, 0, false));
        minimumSpinner = new JSpinner();
        panel3.add(minimumSpinner, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(0, -1), new Dimension(150, -1), null, 0, false));
        final JLabel label2 = new JLabel();
        label2.setText("Maximum: ");
        panel3.add(label2, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        maximumSpinner = new JSpinner();
        panel3.add(maximumSpinner, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(0, -1), new Dimension(150, -1), null, 0, false));
        final JPanel panel4 = new JPanel();
        panel4.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1));
        panel3.add(panel4, new GridConstraints(3, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(0, -1), new Dimension(0, -1), null, 0, false));
        // This enabled state is overwritten by the updateControls call at the end of the
        // constructor.
        resetButton.setEnabled(true);
        panel4.add(resetButton, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(0, -1), null, null, 0, false));
        final Spacer spacer2 = new Spacer();
        panel4.add(spacer2, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null, 0, false));
        final JPanel panel5 = new JPanel();
        panel5.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1));
        panel3.add(panel5, new GridConstraints(2, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(0, -1), new Dimension(0, -1), null, 0, false));
        rangeDropDownButton.setEnabled(true);
        panel5.add(rangeDropDownButton, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(0, -1), null, null, 0, false));
        final Spacer spacer3 = new Spacer();
        panel5.add(spacer3, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null, 0, false));
        final Spacer spacer4 = new Spacer();
        panel1.add(spacer4, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null, 0, false));
        final JPanel panel6 = new JPanel();
        panel6.setLayout(new GridLayoutManager(2, 3, new Insets(0, 0, 0, 0), -1, -1));
        panel1.add(panel6, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        // Filter grid mirrors the Scale layout for the start and end spinners.
        panel6.setBorder(BorderFactory.createTitledBorder("Filter"));
        final JLabel label3 = new JLabel();
        label3.setText("Start: ");
        panel6.add(label3, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        final Spacer spacer5 = new Spacer();
        panel6.add(spacer5, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null, 0, false));
        filterStartSpinner = new JSpinner();
        panel6.add(filterStartSpinner, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(0, -1), new Dimension(150, -1), null, 1, false));
        final JLabel label4 = new JLabel();
        label4.setText("End: ");
        panel6.add(label4, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        filterEndSpinner = new JSpinner();
        panel6.add(filterEndSpinner, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(0, -1), new Dimension(150, -1), null, 1, false));
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        // Returns the same panel as getMainPanel.
        return mainPanel;
    }



    /**
     * Spinner model with a free value and separate minimum and maximum bounds. Its value may be
     * null or any object; the bounds feed only the step size and the editor width, and changing
     * them fires no event.
     */
    private static class RangeSpinnerModel extends AbstractSpinnerModel {
        /**
         * Holds whatever the panel last set, including null or non-numeric values from the table.
         */
        Object value;
        private Comparable minimum;
        private Comparable maximum;

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            // Fires a change only when the value differs by equals, covering null transitions too.
            // For example, 2.0 to 2.0 or null to null stays silent, while null to 2.0 fires.
            if ((value == null && this.value != null) || (value != null && !value.equals(this.value))) {
                this.value = value;
                fireStateChanged();
            }
        }

        /**
         * Numeric values step up by getStep and come back as a Double. For example, 5 with a step
         * of 10 returns 15.0. Anything else, including null, is returned unchanged, so the arrow
         * has no effect.
         */
        public Object getNextValue() {
            System.err.println(getStep());
            if (value instanceof Number) {
                return ((Number) value).doubleValue() + getStep();
            } else {
                return value;
            }
        }

        /**
         * Mirror of getNextValue; 5 with a step of 10 returns -5.0.
         */
        public Object getPreviousValue() {
            if (value instanceof Number) {
                return ((Number) value).doubleValue() - getStep();
            } else {
                return value;
            }
        }

        public Comparable getMinimum2() {
            return minimum;
        }

        public Comparable getMaximum2() {
            return maximum;
        }

        /**
         * Stores the bound without firing a change.
         */
        public void setMinimum2(Comparable minimum) {
            this.minimum = minimum;
        }

        public void setMaximum2(Comparable maximum) {
            this.maximum = maximum;
        }

        /**
         * The step is one hundredth of the power of ten nearest the bound span. For example, a
         * range of 0 to 1000 gives log10 of 3, so a step of 10; 0 to 50 gives 1.699, rounded to 2,
         * so a step of 1.0.
         */
        protected double getStep() {
            if (getMaximum2() instanceof Number && getMinimum2() instanceof Number) {
                // With equal bounds the span is 0, log10 yields negative infinity, and round
                // yields Long.MIN_VALUE, so the power and the step both become 0.
                return 0.01 * Math.pow(10, Math.round(Math.log10(((Number) getMaximum2()).doubleValue() - ((Number) getMinimum2()).doubleValue())));
            }
            // Without two numeric bounds the step is 0, so the arrows leave the value unchanged.
            return 0;
        }
    }


    /**
     * A JSpinner editor for spinners backed by a RangeSpinnerModel, formatting
     * the value with a DecimalFormat.
     */
    public static class NumberEditor extends JSpinner.DefaultEditor {
        /**
         * Looks up the locale's number patterns through the JDK's internal locale provider
         * classes, falling back to the JRE adapter's resources when the first lookup returns none.
         * The first entry is the general number pattern.
         */
        private static String getNumberPattern(Locale locale) {
            LocaleResources res;
            res = LocaleProviderAdapter.getAdapter(NumberFormatProvider.class, locale).getLocaleResources(locale);
            if (res == null) {
                res = LocaleProviderAdapter.forJRE().getLocaleResources(locale);
            }
            String[] all = res.getNumberPatterns();

            return all[0];
        }

        /**
         * Creates an editor using the default number pattern of the spinner's locale.
         *
         * @param spinner A JSpinner that has a RangeSpinnerModel
         */
        @SuppressWarnings("LeakingThisInConstructor")
        public NumberEditor(JSpinner spinner) {
            // Uses the spinner's own locale so the pattern matches how that component formats
            // text.
            this(spinner, getNumberPattern(spinner.getLocale()));
        }


        /**
         * Creates an editor using <code>new DecimalFormat(decimalFormatPattern)</code>.
         *
         * @param spinner               A JSpinner that has a RangeSpinnerModel.
         * @param decimalFormatPattern  The pattern for the DecimalFormat object
         * @throws IllegalArgumentException if the spinner's model isn't a RangeSpinnerModel
         */
        public NumberEditor(JSpinner spinner, String decimalFormatPattern) {
            // Builds the DecimalFormat from the pattern and delegates to the private constructor,
            // where the model check takes place.
            this(spinner, new DecimalFormat(decimalFormatPattern));

        }


        /**
         * Creates an editor whose text field uses a RangeNumberFormatter with the given format.
         *
         * @param spinner A JSpinner that has a RangeSpinnerModel.
         * @param dfmt    The DecimalFormat used for formatting
         * @throws IllegalArgumentException if the spinner's model isn't a RangeSpinnerModel
         */
        private NumberEditor(JSpinner spinner, DecimalFormat dfmt) {
            // The superclass constructor runs first and creates the text field that getTextField
            // returns below.
            super(spinner);
            if (!(spinner.getModel() instanceof RangeSpinnerModel)) {
                throw new IllegalArgumentException("model not a SpinnerNumberModel");
            }
            RangeSpinnerModel model = (RangeSpinnerModel) spinner.getModel();
            // The formatter is bound to this spinner's model, so any bounds set on it through
            // setMinimum or setMaximum land in that model.
            RangeNumberFormatter rangeNumberFormatter = new RangeNumberFormatter(model, dfmt);
            DefaultFormatterFactory dffFactory = new DefaultFormatterFactory(rangeNumberFormatter);
            // The editor's text field is made editable and switched to the range formatter, so
            // typed text is parsed into a Number and committed through it.
            JFormattedTextField ftf = getTextField();
            ftf.setEditable(true);
            ftf.setFormatterFactory(dffFactory);

            ftf.setHorizontalAlignment(JTextField.RIGHT);

            // Size the text field to fit the wider of the minimum and maximum
            try {
                // valueToString gives an empty string for a null bound. The models in this panel
                // are new when their editors are built, so both strings are empty and the column
                // count is 0.
                String minString = rangeNumberFormatter.valueToString(model.getMinimum2());
                String maxString = rangeNumberFormatter.valueToString(model.getMaximum2());
                ftf.setColumns(Math.max(minString.length(), maxString.length()));
            } catch (ParseException e) {
                // the text field keeps its default width
            }
        }

        /**
         * Returns the DecimalFormat of the text field's formatter.
         *
         * @return NumberFormatter.getFormat() cast to a DecimalFormat
         */
        public DecimalFormat getFormat() {
            // The casts rely on the formatter set in the constructor, a NumberFormatter built from
            // a DecimalFormat.
            NumberFormatter formatter = (NumberFormatter) getTextField().getFormatter();
            return (DecimalFormat) formatter.getFormat();
        }


        /**
         * Returns the spinner's model cast to a RangeSpinnerModel.
         *
         * @return the spinner's model
         */
        public RangeSpinnerModel getModel() {
            // The cast holds because the constructor rejected every other model type.
            return (RangeSpinnerModel) getSpinner().getModel();
        }
    }


    /**
     * Formatter that sends bound changes into the spinner model instead of keeping them itself.
     * Its getters return null, so the formatter applies no range check to typed values.
     */
    private static class RangeNumberFormatter extends NumberFormatter {
        private final RangeSpinnerModel model;

        RangeNumberFormatter(RangeSpinnerModel model, NumberFormat fmt) {
            super(fmt);
            this.model = model;
            // Makes the formatter treat committed values as plain Numbers.
            setValueClass(Number.class);
        }

        @Override
        public void setMinimum(Comparable minimum) {
            // Stores the bound in the shared model, where it drives the arrow step.
            model.setMinimum2(minimum);
        }

        @Override
        public Comparable getMinimum() {
            // Returning null here means typed values are never rejected for lying outside a range.
            return null;
        }

        @Override
        public void setMaximum(Comparable maximum) {
            model.setMaximum2(maximum);
        }

        @Override
        public Comparable getMaximum() {
            return null;
        }
    }


    /**
     * Sets each selected axis's bounds from the column statistics its AxisModel reports. Axes
     * lacking a minimum or maximum are left alone, and the controls refresh afterwards.
     */
    private class ResetToDataRangeAction extends AbstractAction {

        public ResetToDataRangeAction() {
            super("Reset to Data Range");
        }

        public void actionPerformed(ActionEvent e) {
            for (AxisModel<R,C> axisModel : getSelectedAxisModels()) {
                DataFrameHelper.ColumnStatistics statistics = axisModel.getColumnStatistics();
                Number min = statistics.getMin();
                Number max = statistics.getMax();
                if (min != null && max != null) {
                    axisModel.setMinMax(min.doubleValue(), max.doubleValue());
                }
            }

            updateControls();
        }
    }


    /**
     * Copies the start and end of each selected axis's interval into that axis's minimum and
     * maximum.
     */
    private class SetToRangeSliderAction extends AbstractAction {
        public SetToRangeSliderAction() {
            super("Set to Range Slider");
        }

        public void actionPerformed(ActionEvent e) {
            for (AxisModel<R,C> axisModel : getSelectedAxisModels()) {
                axisModel.setMinMax(axisModel.getInterval().getStart(), axisModel.getInterval().getEnd());
            }
            updateControls();
        }
    }

    /**
     * Uses getColumnStatistics, which counts only rows the filter lets through, so the bounds fit
     * the visible data rather than the full column.
     */
    private class SetToVisibleRangeAction extends AbstractAction {
        public SetToVisibleRangeAction() {
            super("Set to Visible Range");
        }

        public void actionPerformed(ActionEvent e) {
            for (AxisModel<R,C> axisModel : getSelectedAxisModels()) {
                TableHelper.ColumnStatistics statistics = getColumnStatistics(axisModel);
                Number min = statistics.getMin();
                Number max = statistics.getMax();
                if (min != null && max != null) {
                    axisModel.setMinMax(min.doubleValue(), max.doubleValue());
                }
            }

            updateControls();
        }
    }


    /**
     * First pass finds the envelope of all selected axes that have both bounds. For example, axes
     * spanning 0 to 10 and -5 to 4 give -5 to 10.
     */
    private class MakeCommonRangeAction extends AbstractAction {
        public MakeCommonRangeAction() {
            super("Make Common Range");
        }

        public void actionPerformed(ActionEvent e) {
            Number min = null;
            Number max = null;

            for (AxisModel<R,C> axisModel : getSelectedAxisModels()) {
                Number axisMin = axisModel.getMinimum();
                Number axisMax = axisModel.getMaximum();
                if (axisMin != null && axisMax != null) {
                    if (min == null || min.doubleValue() > axisMin.doubleValue()) {
                        min = axisMin;
                    }
                    if (max == null || max.doubleValue() < axisMax.doubleValue()) {
                        max = axisMax;
                    }
                }
            }

            // Every selected axis, including those that had no bounds, gets the shared range. Its
            // interval is set to start at the minimum with extent max minus min, so 15 in the
            // example, before the bounds are applied.
            if (min != null && max != null) {
                for (AxisModel<R,C> axisModel : getSelectedAxisModels()) {
                    axisModel.getInterval().setValue(min.doubleValue(), max.doubleValue() - min.doubleValue());
                    axisModel.setMinMax(min.doubleValue(), max.doubleValue());
                }
            }

            updateControls();
        }
    }


    /**
     * Snaps each selected axis's bounds outward to signed powers of ten.
     */
    private class RoundRangeValuesAction extends AbstractAction {
        public RoundRangeValuesAction() {
            super("Round Range Values");
        }

        public void actionPerformed(ActionEvent e) {
            for (AxisModel<R,C> axisModel : getSelectedAxisModels()) {
                Number axisMin = axisModel.getMinimum();
                Number axisMax = axisModel.getMaximum();
                // For example, a minimum of 37 becomes 10 and a maximum of 370 becomes 1000, while
                // a minimum of -37 becomes -100 and a maximum of -37 becomes -10. A bound of 0
                // stays 0, because its signum is 0.
                if (axisMin != null && axisMax != null) {
                    // outwards: a negative minimum to the larger magnitude, a negative maximum to the smaller one
                    axisModel.setMinMax(Math.signum(axisMin.doubleValue()) * Math.pow(10, axisMin.doubleValue() < 0 ? Math.ceil(Math.log10(Math.abs(axisMin.doubleValue()))) : Math.floor(Math.log10(Math.abs(axisMin.doubleValue())))),
                            Math.signum(axisMax.doubleValue()) * Math.pow(10, axisMax.doubleValue() < 0 ? Math.floor(Math.log10(Math.abs(axisMax.doubleValue()))) : Math.ceil(Math.log10(Math.abs(axisMax.doubleValue())))));
                }
            }
            updateControls();
        }
    }


    /**
     * Works on visible-row statistics and needs min, max and mean all present.
     */
    private class MakeSymmetricalAroundMeanAction extends AbstractAction {
        public MakeSymmetricalAroundMeanAction() {
            super("Make Symmetrical around Mean");
        }

        public void actionPerformed(ActionEvent e) {
            for (AxisModel<R,C> axisModel : getSelectedAxisModels()) {
                TableHelper.ColumnStatistics statistics = getColumnStatistics(axisModel);
                Number min = statistics.getMin();
                Number max = statistics.getMax();
                Number mean = statistics.getMean();
                if (min != null && max != null && mean!= null) {
                    double r;
                    // The wider side sets the half-width. For example, min 2, mean 5 and max 20
                    // give distances of 3 and 15, so r is 15 and the range becomes -10 to 20.
                    if (Math.abs(min.doubleValue() - mean.doubleValue()) > Math.abs(max.doubleValue() - mean.doubleValue())) {
                        // Range from mean to minimum is larger
                        r = mean.doubleValue() - min.doubleValue();
                    } else {
                        // Range from maximum to mean is larger
                        r = max.doubleValue() - mean.doubleValue();
                    }

                    axisModel.setMinMax(mean.doubleValue() - r, mean.doubleValue() + r);
                }
            }

            updateControls();
        }
    }


    /**
     * Works on the axis's current bounds, not on data statistics.
     */
    private class MakeSymmetricalRangeAroundZeroAction extends AbstractAction {
        public MakeSymmetricalRangeAroundZeroAction() {
            super("Make Symmetrical Range around 0");
        }

        public void actionPerformed(ActionEvent e) {
            for (AxisModel<R,C> axisModel : getSelectedAxisModels()) {
                Number axisMin = axisModel.getMinimum();
                Number axisMax = axisModel.getMaximum();
                if (axisMin != null && axisMax != null) {
                    // For example, -3 to 8 becomes -8 to 8, and 2 to 9, which excludes zero,
                    // becomes -9 to 9.
                    if (axisMin.doubleValue() < 0 && axisMax.doubleValue() > 0) {
                        // Zero included
                        double absolute = Math.max(0-axisMin.doubleValue(), axisMax.doubleValue());
                        axisModel.setMinMax(0-absolute, absolute);
                    } else {
                        // Zero not included
                        double absolute = Math.max(Math.abs(axisMin.doubleValue()), Math.abs(axisMax.doubleValue()));
                        axisModel.setMinMax(-absolute, absolute);
                    }
                }
            }
            updateControls();
        }
    }


    /**
     * Statistics over the rows of one axis that the filter does not exclude and whose value is
     * non-null. Double and Float values that are NaN or infinite are skipped, other Numbers are
     * used as they are, Dates count as epoch milliseconds, and other types are ignored. Min and
     * max keep the original Number object, while sum is accumulated as a double. For example, 3.0,
     * NaN and 7 give min 3.0, max 7, sum 10 and count 2.
     */
    public TableHelper.ColumnStatistics getColumnStatistics(AxisModel<R,C> axisModel) {
        Number min = null;
        Number max = null;
        double sum = 0;
        long count = 0;
        for (int rowIndex = 0; rowIndex < axisModel.getRowCount(); rowIndex++) {
            R row = axisModel.getRow(rowIndex);
            // filter must already be set through setModel, or this line fails on the first row.
            if (!filter.isFiltered(row) && axisModel.getValue(row) != null) {
                final Object value = axisModel.getValue(row);
                if (value != null) {
                    if (value instanceof Number) {
                        final Number n = (Number) value;
                        double d = n.doubleValue();
                        if (n instanceof Double) {
                            if (!Double.isNaN(d) && !Double.isInfinite(d)) {
                                if (min == null || d < min.doubleValue()) {
                                    min = n;
                                }
                                if (max == null || d > max.doubleValue()) {
                                    max = n;
                                }
                                sum += n.doubleValue();
                                ++count;
                            }
                        } else if (n instanceof Float) {
                            // Float values are checked at float precision; NaN and infinity are
                            // excluded just as for Double.
                            float f = n.floatValue();
                            if (!Float.isNaN(f) && !Float.isInfinite(f)) {
                                if (min == null || d < min.doubleValue()) {
                                    min = n;
                                }
                                if (max == null || d > max.doubleValue()) {
                                    max = n;
                                }
                                sum += n.doubleValue();
                                ++count;
                            }
                        } else {
                            if (min == null || d < min.doubleValue()) {
                                min = n;
                            }
                            if (max == null || d > max.doubleValue()) {
                                max = n;
                            }
                            sum += n.doubleValue();
                            ++count;
                        }
                    } else if (value instanceof Date) {
                        // Dates enter min and max as boxed Long milliseconds, so mixed Date and
                        // Number columns compare on one numeric scale.
                        long time = ((Date) value).getTime();
                        if (min == null || time < min.doubleValue()) {
                            min = time;
                        }
                        if (max == null || time > max.doubleValue()) {
                            max = time;
                        }
                        sum += time;
                        ++count;
                    }
                }
            }
        }
        // An empty or fully filtered column yields null min and max with sum 0 and count 0;
        // callers check for null before using the bounds.
        return new TableHelper.ColumnStatistics(min, max, sum, count);
    }
}

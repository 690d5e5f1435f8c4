/*
 * Shows quick-filter lists for at most five string columns of a data frame and marks in them the
 * values that belong to selected rows. setTableModel stores the selections and filters, wraps the
 * data frame in a table model and hands it to the pane, which then builds one list per column
 * through createQuickFilterList; that order matters because each list subscribes to both
 * selections. The selection listeners record, per column, which values are currently selected in a
 * shared map, and each FilterList rereads that map on every paint to draw its highlighted rows and
 * the rollover row of the single selection. A SelectionHighlighter per list shows a floating label
 * with the single selection's value when that row is scrolled out of view.
 */
package com.daltevex.application.high_d.view.filters;

import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.QuickFilterPane;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.NavigationComponentHelper;
import com.jidesoft.tooltip.ExpandedTipUtils;
import com.daltevex.application.high_d.view.High_DNavigationComponentHelper;
import com.daltevex.application.high_d.view.table.FilterableTableModel;
import com.daltevex.filter.MutableFilter;
import com.daltevex.helper.SwingHelper;
import com.daltevex.high_d.axis.AlphaJLabel;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.swing.DataFrameTableModel;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;
import com.daltevex.selection.SingleSelection;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.Timer;
import javax.swing.table.TableModel;

/**
 * Quick filter pane over the string columns of a data frame, whose lists highlight the values of selected rows.
 *
 */
public class FiltersPanel<Row, Column> extends QuickFilterPane {
    private MutableSingleSelection<Row> singleSelection;
    private MutableSelection<Row> selection;
    private MutableFilter<Row> filter;
    private MutableFilter<Row> mutableFilter;
    private DataFrame<Row, Column, ?> dataFrame;
    private TableModel tableModel;
    /**
     * Column index to the set of values held by at least one selected row; a column's entry is
     * removed once its set empties, so an absent key means nothing is selected there.
     */
    private final Map<Integer, Set<Object>> filteredValues = new HashMap<>();

    public FiltersPanel() {
        setUseCheckBoxList(false);
    }

    public void setTableModel(DataFrame<Row, Column, ?> dataFrame, MutableSingleSelection<Row> singleSelection, final MutableSelection<Row> selection, MutableFilter<Row> filter, MutableFilter<Row> mutableFilter) {
        this.dataFrame = dataFrame;
        this.tableModel = new DataFrameTableModel<>(dataFrame);
        this.singleSelection = singleSelection;
        this.selection = selection;
        this.filter = filter;
        this.mutableFilter = mutableFilter;

        List<Integer> columnIndices = new ArrayList<Integer>();


        // Counts string columns taken; the break comes after the fifth is added, so at most five
        // lists are built.
        int i = 0;
        for (int column = 0; column < this.tableModel.getColumnCount(); column++) {
            if (String.class == this.tableModel.getColumnClass(column)) {
                columnIndices.add(column);

                if (++i > 4) {
                    break;
                }
            }
        }

        int[] fieldColumnIndices = new int[columnIndices.size()];
        for (int j = 0; j < fieldColumnIndices.length; j++) {
            fieldColumnIndices[j] = columnIndices.get(j);
        }
        setColumnIndices(fieldColumnIndices);

        super.setTableModel(this.tableModel);
    }

    /**
     * The first level gets a model that follows the selection and the filters.
     */
    @Override
    protected TableModel createFilterableTableModel(TableModel model, int mode) {
        // Only mode 0 gets a model that follows the selection and both filters; every other mode
        // gets the table model back unchanged.
        if (mode == 0) {
            return new FilterableTableModel<Row, Column>(dataFrame, model, getSelection(), getFilter(), getMutableFilter());
        }
        else {
            return model;
        }
    }

    @Override
    protected JList createQuickFilterList(final IFilterableTableModel model, final int column) {
        // Each list gets its own highlighter, subscribed to both the single selection and the
        // multiple selection.
        SelectionHighlighter selectionHighlighter = new SelectionHighlighter(singleSelection);
        final JList filterList;
        if (isUseCheckBoxList()) {
            filterList = new QuickFilterCheckBoxList(this, model, column);
        }
        else {
            filterList = new FilterList(model, column);
        }

        ExpandedTipUtils.install(filterList);

        selectionHighlighter.setList(filterList);
        singleSelection.addSelectionListener(selectionHighlighter);
        selection.addSelectionListener(selectionHighlighter);
        selection.addSelectionListener(new SelectionListener<Row>() {
            @Override
            public void selectionChanged(SelectionEvent<Row> event) {
                if (!filterList.isShowing()) {
                    return; // lists that are not visible are skipped
                }
                boolean repaint = false;
                for (Row row : event.getAffected()) {
                    Object value = tableModel.getValueAt(dataFrame.getRowAddress(row), column);
                    boolean selected = event.getModel().isSelected(row);
                    // Only values whose state changes are updated, which is what lets
                    // setValueSelected assume a set already exists when a value is deselected.
                    if (isValueSelected(column, value) != selected) {
                        setValueSelected(column, value, selected);
                        repaint = true;
                        if (selected) {
                            // Scanning starts at index 1, skipping the first entry of the list,
                            // and matches by reference identity rather than equals.
                            for (int i = 1; i < filterList.getModel().getSize(); i++) {
                                if (filterList.getModel().getElementAt(i) == value) {
                                    filterList.ensureIndexIsVisible(i);
                                    break;
                                }
                            }
                        }
                    }
                }
                if (repaint) {
                    filterList.repaint();
                }
            }
        });

        return filterList;
    }

    public Dimension getMinimumSize() {
        return new Dimension(0, 0);
    }

    @Override
    public Dimension getPreferredSize() {
        // Height comes from getMinimumSize, which is 0, so the pane asks for no height of its own
        // and takes whatever its container gives it.
        return new Dimension(super.getPreferredSize().width, getMinimumSize().height);
    }

    public MutableSelection<Row> getSelection() {
        return selection;
    }

    public MutableFilter<Row> getFilter() {
        return filter;
    }

    public MutableFilter<Row> getMutableFilter() {
        return mutableFilter;
    }

    /**
     * Creates the column's set lazily on the first selected value and drops it when the last one
     * is removed; on deselect the set is expected to exist, as the caller only deselects values
     * already recorded.
     */
    private void setValueSelected(int column, Object value, boolean selected) {
        Set<Object> columnValues = filteredValues.get(column);
        if (columnValues == null && selected) {
            columnValues = new HashSet<>();
            filteredValues.put(column, columnValues);
        }
        if (selected) {
            columnValues.add(value);
        } else {
            columnValues.remove(value);
        }
        if (columnValues != null && !selected && columnValues.isEmpty()) {
            filteredValues.remove(column);
        }
    }

    private boolean isValueSelected(int column, Object value) {
        Set<Object> columnValues = filteredValues.get(column);
        return columnValues == null ? false : columnValues.contains(value);
    }

    /**
     * A filter list that paints selected values and the single selection's rollover row through a
     * navigation helper instead of the list's own selection.
     */
    private class FilterList extends QuickFilterList {
        final NavigationComponentHelper navigationHelper;
        private final int column;
        /**
         * Both fields are recomputed in paintComponent and read back by the navigation helper
         * during the same paint.
         */
        private int[] selectedRows;
        private int rolloverRow;

        public FilterList(IFilterableTableModel model, int column) {
            super(model, column);

            this.column = column;

            this.navigationHelper = createNavigationHelper();
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);

            List<Integer> selectedRowList = new ArrayList<>();
            rolloverRow = -1;
            // Index 0 is skipped here too; if several entries match the single selection, the last
            // one becomes the rollover row.
            for (int i = 1; i < getModel().getSize(); i++) {
                Object value = getModel().getElementAt(i);
                if (isValueSelected(column, value)) {
                    selectedRowList.add(i);
                }
                if (singleSelection.isActive()) {
                    // Compared by reference identity against the value of the single selected row
                    // in this column.
                    if (tableModel.getValueAt(dataFrame.getRowAddress(singleSelection.getSelected()), column) == value) {
                        rolloverRow = i;
                    }
                }
            }

            selectedRows = toIntArray(selectedRowList);

            // Runs after the list's own painting so the helper's highlight draws over the cells.
            navigationHelper.setRolloverRow(rolloverRow);
            navigationHelper.paint(g, this);
        }

        private int[] toIntArray(List<Integer> intArray) {
            int[] array = new int[intArray.size()];
            int i = 0;

            for (Integer integer : intArray) {
                array[i++] = integer;
            }

            return array;
        }

        public NavigationComponentHelper getNavigationHelper() {
            return navigationHelper;
        }

        /**
         * Called from the constructor, so the helper exists before the first paint.
         */
        protected NavigationComponentHelper createNavigationHelper() {
            return new High_DNavigationComponentHelper() {
                private final boolean fixedWidth = true;

                @Override
                protected Rectangle getRowBounds(int index) {
                    // With fixedWidth true the full cell bounds are used; otherwise the width
                    // shrinks to the renderer's preferred width for that entry.
                    Rectangle bounds = getCellBounds(index, index);
                    if (!isFixedWidth()) {
                        ListCellRenderer cellRenderer = getCellRenderer();
                        if (cellRenderer == null) {
                            return bounds;
                        }
                        Component component = cellRenderer.getListCellRendererComponent(FilterList.this, getModel().getElementAt(index),
                                index, false, false);
                        Dimension preferredSize = component.getPreferredSize();
                        bounds.width = preferredSize.width;
                    }
                    return bounds;
                }

                protected int rowAtPoint(Point location) {
                    // locationToIndex returns the nearest index even for points past the last
                    // cell, so the bounds check turns those into -1.
                    int index = locationToIndex(location);
                    Rectangle bounds = getRowBounds(index);
                    if (bounds != null && bounds.contains(location)) {
                        return index;
                    } else {
                        return -1;
                    }
                }

                @Override
                protected int[] getSelectedRows() {
                    return selectedRows;
                }

                @Override
                public int getRolloverRow() {
                    return rolloverRow;
                }

                public boolean isFixedWidth() {
                    return fixedWidth;
                }
            };
        }
    }

    /**
     * Repaints its list on each selection change and, 400 ms after the last change, shows a label
     * with the rollover value when that row is out of view.
     */
    private class SelectionHighlighter implements SelectionListener<Row> {
        private AlphaJLabel label;
        private final Timer timer;
        private JList list;
        private final SingleSelection<Row> singleSelection;

        public SelectionHighlighter(SingleSelection<Row> singleSelection) {
            this.singleSelection = singleSelection;

            // Non-repeating timer restarted on every change, so rapid changes show the label only
            // once, 400 ms after they stop.
            timer = new Timer(400, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    showLabel();
                }
            });
            timer.setRepeats(false);
            timer.setCoalesce(true);
        }

        public void setList(JList list) {
            this.list = list;
        }

        @Override
        public void selectionChanged(SelectionEvent<Row> event) {
            list.repaint();
            if (label != null) {
                // The label hides at once on any change and comes back only if showLabel decides
                // it should.
                label.setVisible(false);
            }
            timer.restart();
        }

        private void showLabel() {
            if (!singleSelection.isEnabled() || !singleSelection.isActive()) {
                if (label != null) {
                    label.setVisible(false);
                }
            } else {
                // The label is created on first need and added to the popup layer of the top
                // layered pane so it floats above the list.
                if (label == null) {
                    label = new AlphaJLabel("") {
                        public void paintComponent(Graphics g) {
                            super.paintComponent(g);

                            Color color = Color.orange;
                            final int alphaStart = 30;
                            final int alphaThrough = 70;
                            final int alphaEnd = 50;
                            final int alphaBorder = 255;
                            Rectangle bounds = new Rectangle(0, 0, getWidth() - 1, getHeight() - 1);
                            Object old = JideSwingUtilities.setupShapeAntialiasing(g);
                            Graphics2D g2d = (Graphics2D) g;

                            // Vertical gradient: above the 0.5 stop the fill is padded with alpha
                            // 30, then rises to 70 at 0.95 and ends at 50 at the bottom.
                            g2d.setPaint(new LinearGradientPaint(bounds.x, bounds.y, bounds.x, bounds.y + bounds.height,
                                    new float[]{0.5f, 0.95f, 1.0f},
                                    new Color[]{
                                        new Color(color.getRed(), color.getGreen(), color.getBlue(), alphaStart),
                                        new Color(color.getRed(), color.getGreen(), color.getBlue(), alphaThrough),
                                        new Color(color.getRed(), color.getGreen(), color.getBlue(), alphaEnd)
                                    },
                                    LinearGradientPaint.CycleMethod.NO_CYCLE));
                            final int arc = 5;
                            g.fillRoundRect(bounds.x, bounds.y, bounds.width, bounds.height, arc, arc);
                            g.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), alphaBorder));
                            // The outline is fully opaque orange, drawn inside the width and
                            // height less one so it stays within the label.
                            g.drawRoundRect(bounds.x, bounds.y, bounds.width, bounds.height, arc, arc);

                            JideSwingUtilities.restoreShapeAntialiasing(g, old);
                        }

                        public Dimension getPreferredSize() {
                            Dimension preferredSize = super.getPreferredSize();
                            // Two extra pixels in each direction leave room for the rounded
                            // outline around the text.
                            return new Dimension(preferredSize.width + 2, preferredSize.height + 2);
                        }
                    };

                    label.setBackground(list.getBackground());
                    JLayeredPane topLayeredPane = SwingHelper.getTopLayeredPane(list);
                    if (topLayeredPane == null) {
                        // With no layered pane, which happens when the list is not in a window
                        // yet, the label is dropped so creation is retried on the next timer run.
                        label = null;
                        return;
                    }
                    topLayeredPane.add(label, JLayeredPane.POPUP_LAYER, 0);
                }
                label.setAlpha(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.8f));
                updateLabelPosition();
            }
        }

        private void updateLabelPosition() {
            if (label != null && this.list.isShowing() && singleSelection.isEnabled() && singleSelection.isActive()) {
                FilterList filterList = (FilterList) list;
                // The rollover row was set during the list's last paint; -1 means the single
                // selection's value is not in this list, so the label hides.
                int index = filterList.getNavigationHelper().getRolloverRow();
                if (index >= 0) {
                    Object node = filterList.getModel().getElementAt(index);
                    label.setText(node != null ? node.toString() : null);
                    label.setForeground(list.getForeground());
                    label.setSize(label.getPreferredSize());

                    Point listPointOnScreen = filterList.getParent().getLocationOnScreen();

                    Integer location = 0;
                    if (filterList != null && location != null) {
                        // Centres the label horizontally on the list's parent and puts its middle
                        // 4 pixels above the parent's bottom edge, e.g. parent at screen y 100,
                        // height 200, label height 20 gives y = 100 + 200 - 10 - 4 = 286.
                        int x = listPointOnScreen.x + (filterList.getParent().getWidth() / 2) - label.getWidth() / 2;
                        int y = listPointOnScreen.y + (filterList.getParent().getHeight()) - label.getHeight() / 2 - 4;
                        // Screen coordinates are turned into those of the layered pane that holds
                        // the label.
                        Point point = SwingHelper.convertScreenLocationToParent(label.getParent(), x, y);
                        label.setLocation(point);
                        
                        label.setVisible(!isRowVisible(filterList, index, index));
                    } else {
                        label.setVisible(false);
                    }

                    
                } else {
                    if (label != null) {
                        label.setVisible(false);
                    }
                }
            }
        }

        /**
         * True only when the whole range lies between the first and last visible indices; a list
         * with nothing visible reports -1 as its first index and yields false.
         */
        public boolean isRowVisible(JList list, int startRow, int endRow) {
            boolean visible = false;
            int firstVisibleRow = list.getFirstVisibleIndex();
            if (!(firstVisibleRow == -1 || startRow < firstVisibleRow)) {
                if (endRow <= list.getLastVisibleIndex()) {
                    visible = true;

                }
            }
            return visible;
        }

    }
}

/*
 * Shows a details table inside a scroll pane and renders its text cells with word wrap. The
 * constructor calls initComponents first, which creates the table and scroll pane, and only then
 * sets up the table, the column chooser and the corner scroller. The table model is set later
 * through setModel. Cell rendering uses a shared editor context. The table model returns that
 * context for every cell, so the wrapping renderer applies to each String or String[] cell.
 */
package com.daltevex.application.high_d.configuration;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.jidesoft.grid.CellRendererManager;
import com.jidesoft.grid.ContextSensitiveCellRenderer;
import com.jidesoft.grid.EditorContext;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableUtils;
import com.jidesoft.swing.CornerScroller;
import com.daltevex.application.high_d.model.High_DModel;
import com.daltevex.application.high_d.view.High_DMainPanel;
import com.daltevex.labeling.EnhancedJLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class DetailsPanel {

    /**
     * Shared key under which the wrapping renderer is registered.
     * DetailsTableModel.getEditorContextAt returns it for every cell, which is how the table finds
     * that renderer.
     */
    static final EditorContext editorContext = new EditorContext("DetailsPanel");

    private SortableTable table;
    private JPanel mainPanel;
    private JScrollPane scrollPane;

    public DetailsPanel(final High_DMainPanel panel) {

        // Must run before the calls below, because table and scrollPane are still null until it
        // creates them.
        initComponents();

        table.setShowHorizontalLines(false);
        table.setColumnResizable(true);
        table.setColumnAutoResizable(true);
        table.setAutoscrolls(true);
        table.setShowGrid(false);
        table.setIntercellSpacing(new Dimension(0, 0));
        // Lets each row take the height its wrapped text needs rather than a single fixed row
        // height.
        table.setRowAutoResizes(true);
        table.setVariousRowHeights(true);
        // Registers a separate renderer instance for each class, keyed by class together with
        // editorContext. Column 0 (class String) and any value column whose data frame class is
        // String or String[] get wrapped text.
        CellRendererManager.registerRenderer(String.class, new MultiLineCellRenderer(), editorContext);
        CellRendererManager.registerRenderer(String[].class, new MultiLineCellRenderer(), editorContext);

        // add table column chooser
        scrollPane.setCorner(JScrollPane.UPPER_RIGHT_CORNER, TableColumnChooser.getTableColumnChooserButton(table));
        CornerScroller cornerScroller = new CornerScroller(scrollPane);
        cornerScroller.setSelectionBorderColor(Color.GRAY);
        scrollPane.setCorner(JScrollPane.LOWER_RIGHT_CORNER, cornerScroller);

        table.setOpaque(false);

    }

    public JPanel getMainPanel() {
        return mainPanel;
    }

    /**
     * Each call builds a new table model, which registers its own listeners on the given model,
     * and replaces the table's model. Column 0 is then sized to fit the variable names.
     */
    public void setModel(final High_DModel model) {
        DetailsTableModel tableModel = new DetailsTableModel(model);
        table.setModel(tableModel);
        TableUtils.autoResizeColumn(table, 0, false, false);
    }

    private void createTable() {
        // Called from initComponents before the table is placed in the scroll pane's viewport.
        table = new RowStripeSortableTable();
    }

    /**
     * Builds the panel layout with the table inside a scroll pane.
     *
     * @noinspection ALL
     */
    private void initComponents() {
        createTable();
        mainPanel = new JPanel();
        mainPanel.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1));
        scrollPane = new JScrollPane();
        // A single cell fills the panel, and the scroll pane may shrink or grow with it.
        mainPanel.add(scrollPane, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null, 0, false));
        scrollPane.setViewportView(table);
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return mainPanel;
    }

    public class MultiLineCellRenderer extends EnhancedJLabel implements TableCellRenderer {

        final ContextSensitiveCellRenderer delegate;

        public MultiLineCellRenderer() {
            delegate = new ContextSensitiveCellRenderer();
            setOpaque(true);
            setRendering(Rendering.WordWrap);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // A null value, such as the value column when no row is chosen, shows as empty text.
            setText(value == null ? "" : value.toString());
            setFont(table.getFont());

            int width = table.getColumnModel().getColumn(column).getWidth();
            // Gives the label the column's current width so the text wraps at the column edge,
            // with a height of 1000.
            setDesiredSize(new Dimension(width, 1000));

            // Expects the delegate's component to be a JLabel; the cast fails otherwise.
            final JLabel label = (JLabel) delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            setForeground(label.getForeground());
            setBackground(label.getBackground());
            setBorder(label.getBorder());

            return this;
        }
    }
}

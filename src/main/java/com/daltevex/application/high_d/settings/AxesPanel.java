/*
 * A settings panel that pairs a table of axes with a property editor for the selected axis, and
 * adds a Reorder button that rearranges the root axis order. setModel stores the factory, fills
 * the table and wires the property panel to the table's model and selection; the button handler
 * later reads the same factory. Reordering scales each axis to 0..1, takes diagonal weights from
 * an SVD covariance of that data, and measures pairwise absolute Pearson correlation on the raw
 * values. It then chains the axes greedily, each one after the axis it correlates with most
 * strongly.
 */
package com.daltevex.application.high_d.settings;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.jidesoft.grid.TableColumnChooser;
import com.daltevex.high_d.HighDFactory;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.order.MutableVisibleOrder;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.OverlayLayout;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.SingularValueDecomposition;
import org.apache.commons.math3.stat.regression.SimpleRegression;

public class AxesPanel<Row, Column> extends JPanel {
    /**
     * Null until setModel is given a factory; the reorder handler reads it, and the button stays
     * disabled while it is null.
     */
    private HighDFactory<?, ?, ?, Row, Column, ?> m_factory;
    private JScrollPane axesScrollPane;
    private JButton reorderButton;
    private JPanel rootPanel;
    private JScrollPane propertyScrollPane;
    private final AxesTable<Row, Column> axesTable;
    private final AxisPropertyPanel axisPropertyPanel;

    public AxesPanel() {
        // Must run first, because it creates the scroll panes and the button that the lines below
        // use.
        $$$setupUI$$$();

        axesTable = new AxesTable<Row, Column>();
        axesScrollPane.setViewportView(axesTable);
        axesScrollPane.setCorner(JScrollPane.UPPER_RIGHT_CORNER, TableColumnChooser.getTableColumnChooserButton(axesTable));

        axisPropertyPanel = new AxisPropertyPanel<Row, Column>();
        propertyScrollPane.setViewportView(axisPropertyPanel.getMainPanel());

        reorderButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The table's model is set in setModel from the same value as m_factory, so a
                // non-null table model means the factory is present.
                if (axesTable.getModel() != null) {
                    MutableVisibleOrder<AxisModel<Row, Column>> axisOrder = m_factory.getAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder();

                    ArrayList<AxisModel<Row, Column>> axisModels = new ArrayList<AxisModel<Row, Column>>();
                    int n = axisOrder.size();
                    double[][] matrix = new double[n][n];
                    int rowCount = m_factory.getDataFrame().getRowCount();
                    // One row per data-frame row and one column per axis, in the current root
                    // order; this is the design matrix passed to the SVD.
                    double[][] a = new double[rowCount][n];

                    for (int c = 0; c < n; c++) {
                        AxisModel<Row, Column> axis = axisOrder.get(c);
                        for (int r = 0; r < rowCount; r++) {
                            Number value = axis.getValue(r);
                            if (value != null) {
                                // Min-max scaling to 0..1: with minimum 10 and maximum 30, a value
                                // of 15 becomes 5/20 = 0.25. An axis with no spread gets 0.5,
                                // which also avoids dividing by zero.
                                a[r][c] = axis.getMaximum() != axis.getMinimum() ? (value.doubleValue() - axis.getMinimum()) / (axis.getMaximum() - axis.getMinimum()) : 0.5;
                            } else {
                                // A missing value is placed at the middle of the scaled range.
                                a[r][c] = 0.5;
                            }
                        }
                    }

                    Array2DRowRealMatrix designMatrix = new Array2DRowRealMatrix(a);

                    SingularValueDecomposition svd = new SingularValueDecomposition(designMatrix);
                    // Per the library, this is (AᵀA)⁻¹ built from the SVD factors. A threshold of
                    // 0.0 keeps every singular value that is not below zero.
                    RealMatrix covarianceMatrix = svd.getCovariance(0.0);

                    for (int i = 0; i < n; i++) {
                        // The diagonal holds each axis's own weight from the covariance; every
                        // other cell is overwritten with a correlation by the loop below.
                        matrix[i][i] = Math.abs(covarianceMatrix.getEntry(i, i));
                    }

                    for (int row=0; row<n; row++) {
                        for (int col = 0; col < n; col++) {
                            if (row != col) {
                                AxisModel<Row, Column> a1 = axisOrder.get(row);
                                AxisModel<Row, Column> a2 = axisOrder.get(col);
                                // Correlation is computed on raw, unscaled values, and the matrix
                                // is symmetric because Pearson r does not depend on argument
                                // order.
                                matrix[row][col] = Math.abs(computeCorrelation(a1, a2));
                            }
                        }
                    }

                    // Find the variable with the maximum covariance
                    double max = -Double.MAX_VALUE;
                    double curMax = -Double.MAX_VALUE;
                    int nextMaxIndex = -1;
                    int maxIndex = -1;
                    AxisModel<Row, Column> maxAxisModel = null;
                    AxisModel<Row, Column> curMaxAxisModel = null;
                    for (int i=0; i<n; i++) {
                        // A strict comparison lets the lowest index win a tie. With diagonal
                        // weights [0.2, 0.9, 0.4], the chain starts at index 1.
                        if (max < matrix[i][i]) {
                            max = matrix[i][i];
                            maxIndex = i;
                            maxAxisModel = axisOrder.get(i);
                        }
                    }

                    axisModels.add(maxAxisModel);

                    // Repeatedly append the remaining axis most correlated with the last one added
                    while (axisModels.size() < n) {
                        curMax = -Double.MAX_VALUE;
                        nextMaxIndex = -1;
                        curMaxAxisModel = null;
                        for (int col=0; col<n; col++) {
                            // maxIndex always names the last axis added, so its row of the matrix
                            // holds the correlations that pick the next axis.
                            if (col != maxIndex) {
                                AxisModel<Row, Column> curAxisModel = axisOrder.get(col);
                                if (!axisModels.contains(curAxisModel)) {
                                    // Continuing the example, if row 1 holds 0.3 for index 0 and
                                    // 0.7 for index 2, index 2 is added next and index 0 comes
                                    // last.
                                    if (curMax < matrix[maxIndex][col]) {
                                        curMax = matrix[maxIndex][col];
                                        nextMaxIndex = col;
                                        curMaxAxisModel = curAxisModel;
                                    }
                                }
                            }
                        }
                        maxIndex = nextMaxIndex;
                        axisModels.add(curMaxAxisModel);
                    }

                    for (AxisModel<Row, Column> axisModel : axisModels) {
                    }
                    // Replaces the whole root order in one call, once the chain holds all n axes.
                    axisOrder.setOrder(axisModels);
                }
            }
        });

        // rootPanel is the only child, so the overlay simply makes it fill this panel.
        setLayout(new OverlayLayout(this));
        add(rootPanel);
    }

    /**
     * Returns Pearson r over the rows both axes share, that is, the shorter of the two row counts.
     * A row is skipped when either value is null.
     */
    private double computeCorrelation(AxisModel<Row, Column> axis1, AxisModel<Row, Column> axis2) {
        SimpleRegression simpleRegression = new SimpleRegression();
        int rowCount = Math.min(axis1.getRowCount(), axis2.getRowCount());
        for (int i = 0; i < rowCount; i++) {
            Number value1 = axis1.getValue(i);
            Number value2 = axis2.getValue(i);
            if (value1 != null && value2 != null) {
                simpleRegression.addData(value1.doubleValue(), value2.doubleValue());
            }
        }

        // undefined (an axis without spread) counts as uncorrelated
        return Double.isNaN(simpleRegression.getR()) ? 0 : simpleRegression.getR();
    }

    /**
     * Also accepts null, which disables reordering and clears the table model but leaves the
     * property panel with its previous bindings.
     */
    public void setModel(HighDFactory<?, ?, ?, Row, Column, ?> model) {
        m_factory = model;

        reorderButton.setEnabled(model != null);

        axesTable.setModel(model);

        if (model != null) {
            // The property panel gets both root axis orders, the visual's filter, and the table's
            // own model and selection model, so selecting a row in the table drives what it edits.
            axisPropertyPanel.setModel(model.getAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder(), model.getFiltersAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder(), model.getVisual().getFilter(), axesTable.getModel(), axesTable.getSelectionModel());
        }
    }

    /**
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        // A two-row grid: the split pane fills the top row, and a fixed-height button bar sits in
        // the bottom row.
        rootPanel = new JPanel();
        rootPanel.setLayout(new GridLayoutManager(2, 1, new Insets(0, 0, 0, 0), -1, -1));
        final JSplitPane splitPane1 = new JSplitPane();
        // The divider starts 380 pixels from the top edge, giving the axes table the upper area
        // and the property editor the lower one.
        splitPane1.setDividerLocation(380);
        splitPane1.setOrientation(0);
        rootPanel.add(splitPane1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, new Dimension(0, -1), new Dimension(200, 200), null, 0, false));
        axesScrollPane = new JScrollPane();
        axesScrollPane.setVerticalScrollBarPolicy(22);
        splitPane1.setLeftComponent(axesScrollPane);
        propertyScrollPane = new JScrollPane();
        propertyScrollPane.setHorizontalScrollBarPolicy(31);
        splitPane1.setRightComponent(propertyScrollPane);
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1));
        rootPanel.add(panel1, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        reorderButton = new JButton();
        reorderButton.setText("Reorder");
        panel1.add(reorderButton, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        final Spacer spacer1 = new Spacer();
        // The spacer takes up the extra width, so the Reorder button keeps its preferred width at
        // the left.
        panel1.add(spacer1, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW, 1, null, null, null, 0, false));
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        // Returns the grid panel that holds the whole layout, which the constructor also adds to
        // this panel.
        return rootPanel;
    }
}

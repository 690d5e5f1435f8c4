/*
 * Shows a StatisticsDataFrame as a row-selectable sortable table and mirrors its state into a
 * Visual's annotations. The selected rows become the annotation selection, and the row under the
 * mouse becomes the probed annotation. setModel stores the dataFrame and visual fields that
 * updateSelection reads, so it must run before any selection or mouse event arrives. Selection
 * changes and mouse enter, exit, move and drag all lead to updateSelection, which rebuilds both
 * annotation sets from the current selection and rollover row each time.
 */
package com.daltevex.application.high_d.view.statistics;

import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TableUtils;
import com.daltevex.application.high_d.view.table.RowStripeNavigationSortableTable;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.statistics.PresentationStatisticsDataFrame;
import com.daltevex.high_d.statistics.StatisticsDataFrame;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.swing.DataFrameTableModel;
import com.daltevex.visual.Visual;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class StatisticsTable<Row, C> extends RowStripeNavigationSortableTable {

    private StatisticsDataFrame<Row, C> dataFrame;
    private Visual<Color, Row, C> visual;

    public StatisticsTable() {
        super();

        setColumnSelectionAllowed(false);
        setRowSelectionAllowed(true);
        setLoadSelectionOnTableDataChanged(true);

        RolloverTableUtils.install(this);

        getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                updateSelection();
            }
        });
    }
    
    public void setModel(StatisticsDataFrame<Row, C> dataFrame, Visual<Color, Row, C> visual, AxisGroupModel model) {
    	this.visual = visual;
        this.dataFrame = dataFrame;
        // Wraps the data frame in a PresentationStatisticsDataFrame bound to the axis group model,
        // then sizes column 0 to fit its content.
        setModel(new DataFrameTableModel((DataFrame) new PresentationStatisticsDataFrame(SwingFactory.getInstance(), dataFrame, model)));

        TableUtils.autoResizeColumn(this, 0);

        // Removing before adding keeps one copy of each listener when setModel is called more than
        // once; in Swing, removing a listener that was never added does nothing.
        removeMouseListener(mouseListener);
        removeMouseMotionListener(mouseMotionListener);
        addMouseListener(mouseListener);
        addMouseMotionListener(mouseMotionListener);
    }

    private void updateSelection() {
        int navigationRolloverRow = getNavigationRolloverRow();
        final List<Row> selection = new ArrayList<Row>();
        // getSelectedRows gives view indices, and each is mapped through the sort wrapper to its
        // data frame row before the key is read. With sorting, view row 0 may be data row 9. The
        // rollover row is left out here because it is reported as the probed annotation instead.
        for (int i : getSelectedRows()) {
            if (navigationRolloverRow != i) {
                selection.add(dataFrame.getRowKey(TableModelWrapperUtils.getActualRowAt(getModel(), i)));
            }
        }

        // Annotation selection
        if (navigationRolloverRow >= 0) {
        	// Applies the same view-to-model conversion to the hovered row before its key is
        	// looked up.
        	navigationRolloverRow = TableModelWrapperUtils.getActualRowAt(getModel(), navigationRolloverRow);
            visual.getAnnotationProbing().setSelected(dataFrame.getRowKey(navigationRolloverRow));
        } else {
            visual.getAnnotationProbing().clearSelection();
        }
        visual.getAnnotationSelection().setSelectedElements(selection);
    }

    private final MouseListener mouseListener = new MouseListener() {
        public void mouseClicked(MouseEvent e) {
        }

        public void mousePressed(MouseEvent e) {
        }

        public void mouseReleased(MouseEvent e) {
        }

        public void mouseEntered(MouseEvent e) {
        	updateSelection();
        }

        public void mouseExited(MouseEvent e) {
            // Leaving the table sets the rollover row to -1, so the update that follows clears the
            // probed annotation.
            setNavigationRolloverRow(-1);
            updateSelection();
        }
    };

    private final MouseMotionListener mouseMotionListener = new MouseMotionListener() {
        public void mouseDragged(MouseEvent e) {
            updateSelection();
        }

        public void mouseMoved(MouseEvent e) {
            updateSelection();
        }
    };
}

/*
 * Shows a data frame in a Swing table panel and keeps an external show-filtered property in step
 * with the frame when that frame is a ShowFilteredDataFrame. setModel installs a fresh selection
 * model and the frame, and registers listeners so the visual's row selection survives changes to
 * the frame's rows. The property and the frame may be set in either order, because both setters
 * end in updateShowFiltered, which pushes the value only once both are present.
 */
package com.daltevex.high_d.table.swing;

import com.daltevex.application.high_d.view.table.TablePanel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.table.ShowFilteredDataFrame;
import com.daltevex.high_d.table.Table;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.dataframe.DataFrameListener;
import com.daltevex.molap.dataframe.swing.DataFrameTableModel;
import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;
import com.daltevex.visual.Visual;

import java.awt.Color;
import java.text.Format;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.JTable;

public class SwingTable<R, C, V> implements Table<JComponent, Color, Format, R, C, V> {

    private final TablePanel<R> panel = new TablePanel<R>();
    private DataFrame<R, C, V> dataFrame;
    private MutableProperty<Boolean> showFiltered;
    /**
     * Kept in a field so the same instance can be removed from the previous property in
     * setShowFiltered.
     */
    private final PropertyListener<Boolean> showFilteredListener = new PropertyListener<Boolean>() {
        public void propertyChanged(PropertyEvent<Boolean> event) {
            updateShowFiltered();
        }
    };

    public JComponent getNativeComponent() {
        return panel;
    }

    public JTable getJTable() {
        return panel.getTable();
    }

    public void setModel(DataFrame<R, C, V> dataFrame, final Visual<Color, R, C> visual, AxisGroupModel<R, C> group) {
        // A null frame is stored but leaves the panel and its previous model untouched, and
        // updateShowFiltered then does nothing.
        this.dataFrame = dataFrame;
        if (dataFrame != null) {
            // a fresh selection model: the table panel's coordinator of the former frame stays on the old one
            panel.getTable().setSelectionModel(new DefaultListSelectionModel());
            // the JTable clears its selection when its rows change, and the coordinator the shared one: keep it
            final List<R> kept = new ArrayList<R>();
            // This listener and the one added after panel.setModel bracket the panel's own wiring.
            // This one records the selected rows on each change, and the later one writes them
            // back.
            dataFrame.addDataFrameListener(new DataFrameListener<R, C, V>() {
                public void dataFrameChanged(DataFrameEvent<R, C, V> event) {
                    kept.clear();
                    for (R row : visual.getSelection()) {
                        kept.add(row);
                    }
                }
            });
            panel.setModel(dataFrame, new DataFrameTableModel<R, C, V>(dataFrame), visual.getProbing(), visual.getSelection());
            dataFrame.addDataFrameListener(new DataFrameListener<R, C, V>() {
                public void dataFrameChanged(DataFrameEvent<R, C, V> event) {
                    // Writes the snapshot back, undoing a clear made in reaction to the same
                    // change.
                    visual.getSelection().setSelectedElements(kept);
                }
            });
            // Applies a property that was set before the frame.
            updateShowFiltered();
        }
    }

    public void setShowFiltered(MutableProperty<Boolean> showFiltered) {
        if (this.showFiltered != null) {
            this.showFiltered.removePropertyListener(showFilteredListener);
        }
        this.showFiltered = showFiltered;
        if (showFiltered != null) {
            showFiltered.addPropertyListener(showFilteredListener);
        }
        // Runs even when the property is cleared; with null the frame keeps its current mode.
        updateShowFiltered();
    }

    private void updateShowFiltered() {
        // Only a ShowFilteredDataFrame can switch, and a null property value counts as false
        // through Boolean.TRUE.equals.
        if (dataFrame instanceof ShowFilteredDataFrame && showFiltered != null) {
            ((ShowFilteredDataFrame<R, C, V>) dataFrame).setShowFiltered(Boolean.TRUE.equals(showFiltered.getValue()));
        }
    }
}

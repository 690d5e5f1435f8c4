/*
 * Shows statistics in a scrollable StatisticsTable. setModel builds a new StatisticsDataFrame over
 * the data and the visual's probing, selection, filter and colour state, then hands it to the
 * table together with the visual and group.
 */
package com.daltevex.high_d.statistics.swing;

import com.daltevex.application.high_d.view.statistics.StatisticsTable;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.statistics.Statistics;
import com.daltevex.high_d.statistics.StatisticsDataFrame;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.visual.Visual;

import java.awt.Color;
import java.text.Format;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

public class SwingStatistics<R, C, V> implements Statistics<JComponent, Color, Format, R, C, V> {

    private final StatisticsTable<R, C> table = new StatisticsTable<R, C>();
    private final JScrollPane scrollPane = new JScrollPane(table);
    private DataFrame<R, C, V> dataFrame;

    public JComponent getNativeComponent() {
        return scrollPane;
    }

    public void setModel(DataFrame<R, C, V> dataFrame, Visual<Color, R, C> visual, AxisGroupModel<R, C> group) {
        // A null data frame, or the same one as before, leaves the table as it is, even when the
        // visual or group passed differ.
        if (dataFrame == null || dataFrame == this.dataFrame) {
            return;
        }
        this.dataFrame = dataFrame;
        table.setModel(new StatisticsDataFrame<R, C>(SwingFactory.getInstance(), dataFrame, visual.getProbing(),
                visual.getSelection(), visual.getFilter(), visual.getColorMapping(), visual.getColoring()), visual, group);
    }
}

/*
 * Checks the statistics frame that DefaultHighDModel returns as its annotation data frame. Its
 * rows are named by statistic and scope, with one column per data column, and its values follow
 * changes to the selection and to axis intervals.
 */
package com.daltevex.high_d.statistics;

import com.daltevex.application.high_d.model.DefaultHighDModel;
import com.daltevex.molap.dataframe.DefaultDataFrame;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class StatisticsDataFrameTest {

    @Test
    void statisticsOfAllVisibleAndSelectedRows() {
        DefaultDataFrame<Integer, String, Object> df = new DefaultDataFrame<Integer, String, Object>();
        df.addColumn("x", "x", Double.class);
        for (int i = 1; i <= 5; i++) {
            df.addRow(i, new Object[] {(double) i});
        }
        DefaultHighDModel<Integer> model = new DefaultHighDModel<Integer>(null, df, null);
        StatisticsDataFrame<Integer, String> s = (StatisticsDataFrame<Integer, String>) model.getAnnotationDataFrame();

        assertEquals(5, s.getValueAt("Count (All)", "x"));
        assertEquals(3.0, s.getValueAt("Mean (All)", "x"));
        assertEquals(3.0, s.getValueAt("Median (All)", "x"));
        // The standard deviation uses the sample variance: the squared deviations of 1 to 5 from 3
        // sum to 10, and 10 divided by n - 1 = 4 gives 2.5.
        assertEquals(Math.sqrt(2.5), (Double) s.getValueAt("Std. Dev. (All)", "x"), 1e-9);
        // With nothing selected, the Selected statistics are null rather than zero.
        assertNull(s.getValueAt("Mean (Selected)", "x"));

        model.getVisual().getSelection().setSelectedElements(Arrays.asList(4, 5));
        assertEquals(4.5, s.getValueAt("Mean (Selected)", "x"));
        assertEquals(4.0, s.getValueAt("Minimum (Selected)", "x"));

        // setValue(1, 2) keeps x from 1 to 3, so the visible maximum is 3 while the All maximum
        // stays 5.
        model.getAxisHierarchy().getAxisModel("x").getInterval().setValue(1, 2);
        assertEquals(3.0, s.getValueAt("Maximum (Visible)", "x"));
        assertEquals(5.0, s.getValueAt("Maximum (All)", "x"));
    }
}

/*
 * Checks the histogram counts SwingDistributions computes for one axis: three arrays of twenty
 * bins, counting all rows, rows not filtered, and selected rows.
 */
package com.daltevex.high_d.distributions.swing;

import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.high_d.swing.SwingHighDFactory;
import org.junit.jupiter.api.Test;

import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

class SwingDistributionsTest {
    @Test
    void histogramCountsAllUnfilteredAndSelectedRowsPerBin() {
        DefaultDataFrame<Integer, String, Object> data = new DefaultDataFrame<Integer, String, Object>();
        data.addColumn("v", "v", Double.class);
        // The column spans 0 to 10, so each of twenty bins is 0.5 wide. 0 and 0.25 fall in bin 0,
        // 1 in bin 2 and 5 in bin 10. Both 9.9 and 10 land in bin 19, so the maximum is folded
        // into the last bin.
        double[] values = {0, 0.25, 1, 9.9, 10, 5};
        for (int i = 0; i < values.length; i++) {
            data.addRow(i, new Object[] {values[i]});
        }
        SwingHighDFactory<Integer, String, Object> factory = new SwingHighDFactory<Integer, String, Object>();
        factory.setDataFrame(data);
        SwingDistributions<Integer, String> distributions = factory.createDistributions();
        // Filtering row 1 (0.25) removes one count from bin 0 of the unfiltered array. Selecting
        // rows 0 and 4 puts one count each in bins 0 and 19.
        factory.getVisual().getFilter().setFiltered(Arrays.asList(1), true, this);
        factory.getVisual().getSelection().setSelectedElements(Arrays.asList(0, 4));
        AxisModel<Integer, String> axis = factory.getAxisHierarchy().getAxisModel("v");

        int[][] counts = distributions.count(axis, data.rows());
        int[] all = new int[20], unfiltered = new int[20], selected = new int[20];
        all[0] = 2; all[2] = 1; all[19] = 2; all[10] = 1;
        unfiltered[0] = 1; unfiltered[2] = 1; unfiltered[19] = 2; unfiltered[10] = 1;
        selected[0] = 1; selected[19] = 1;
        assertArrayEquals(new int[][] {all, unfiltered, selected}, counts);
    }
}

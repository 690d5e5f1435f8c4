/*
 * Checks that MDSScatterPlotModel lays out an exactly rank-two data set so that distances in the
 * plot equal the distances between the scaled rows, and that a row with a missing value gets no
 * position.
 */
package com.daltevex.high_d.mds;

import com.daltevex.high_d.swing.SwingHighDFactory;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class MDSScatterPlotModelTest {
    @Test
    void keepsTheDistancesOfAnExactlyTwoDimensionalDataSet() {
        // z = x, so the 3-D points lie in a plane; each column spans 0..10 and is scaled to 0..1
        double[][] points = {{0, 0}, {10, 0}, {0, 10}, {10, 10}, {3, 7}, {5, 2}};
        DefaultDataFrame<Integer, String, Object> data = new DefaultDataFrame<Integer, String, Object>();
        data.addColumn("x", "x", Double.class);
        data.addColumn("y", "y", Double.class);
        data.addColumn("z", "z", Double.class);
        for (int i = 0; i < points.length; i++) {
            data.addRow(i, new Object[] {points[i][0], points[i][1], points[i][0]});
        }
        // Row 99 has a null y, and getX is expected to return null for it.
        data.addRow(99, new Object[] {1.0, null, 1.0});
        SwingHighDFactory<Integer, String, Object> factory = new SwingHighDFactory<Integer, String, Object>();
        factory.setDataFrame(data);
        MDSScatterPlotModel<Integer, String> model = factory.createMDSScatterPlotModel();

        Map<Integer, double[]> c = model.getCoordinates();
        for (int i = 0; i < points.length; i++) {
            for (int j = 0; j < points.length; j++) {
                // Each column is divided by its range of 10, and x and z contribute the same
                // difference, so the distance is sqrt(2dx² + dy²). For example, (0,0) and (10,0)
                // should be sqrt(2) ≈ 1.414 apart.
                double dx = (points[i][0] - points[j][0]) / 10, dy = (points[i][1] - points[j][1]) / 10;
                double expected = Math.sqrt(2 * dx * dx + dy * dy);
                // Only pairwise distances are compared, to within 1e-9, so any rotation,
                // reflection or shift of the layout passes.
                assertEquals(expected, Math.hypot(c.get(i)[0] - c.get(j)[0], c.get(i)[1] - c.get(j)[1]), 1e-9);
            }
        }
        assertNull(model.getX(99));
    }
}

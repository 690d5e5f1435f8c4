/*
 * Builds clusterers from the panel's settings and checks how many clusters each finds in four
 * points forming two pairs 0.02 apart.
 */
package com.daltevex.application.high_d.view.clustering;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;
import org.apache.commons.math3.ml.clustering.DoublePoint;
import org.junit.jupiter.api.Test;

class ClusterersSettingsPanelTest {
    private final List<DoublePoint> points = Arrays.asList(new DoublePoint(new double[]{0, 0}), new DoublePoint(new double[]{0.02, 0}),
        new DoublePoint(new double[]{1, 1}), new DoublePoint(new double[]{1, 0.98}));

    @Test
    void settingsBuildWorkingClusterers() {
        ClusterersSettingsPanel panel = new ClusterersSettingsPanel();
        panel.k.setValue(9);
        // k is 9 but only 4 points exist, and the test expects 4 clusters, one per point.
        assertEquals(4, panel.createClusterer(points.size()).cluster(points).size());

        panel.algorithm.setSelectedItem(ClusterersSettingsPanel.DBSCAN);
        panel.minPts.setValue(1);
        // With DBSCAN and minPts 1, the two close pairs become 2 clusters.
        assertEquals(2, panel.createClusterer(points.size()).cluster(points).size());
    }
}

/*
 * Wraps a clustering result with an index so a list can show it by number and size, such as
 * "Cluster #2 (15)".
 */
package com.daltevex.application.high_d.view.clustering;

import org.apache.commons.math3.ml.clustering.Cluster;

public class HighD_Cluster<Row> {
    private final Cluster<High_DPoint<Row>> cluster;
    private final int index;

    public HighD_Cluster(int index, Cluster<High_DPoint<Row>> cluster) {
        this.index = index;
        this.cluster = cluster;
    }

    public Cluster<High_DPoint<Row>> getCluster() {
        return cluster;
    }

    @Override
    public String toString() {
        return "Cluster #" + index + " (" + cluster.getPoints().size() + ")";
    }
}

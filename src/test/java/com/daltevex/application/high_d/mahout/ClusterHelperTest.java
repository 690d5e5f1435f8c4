/*
 * Writes 20 two-dimensional points in two tight groups through ClusterHelper, picks 2 random seeds
 * with Mahout, runs k-means sequentially on the local file system, and reads back the clusters of
 * each iteration. Every iteration must hold two clusters. At least one must split the points 10
 * and 10 with centres at the groups' means.
 */
package com.daltevex.application.high_d.mahout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apache.hadoop.conf.Configuration;
import org.apache.mahout.clustering.Cluster;
import org.apache.mahout.clustering.kmeans.KMeansDriver;
import org.apache.mahout.clustering.kmeans.RandomSeedGenerator;
import org.apache.mahout.common.distance.EuclideanDistanceMeasure;
import org.apache.mahout.math.DenseVector;
import org.apache.mahout.math.Vector;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClusterHelperTest {
    @TempDir
    Path dir;

    @Test
    void kMeansOnWrittenPointsIsReadBack() throws Exception {
        List<Vector> points = new ArrayList<Vector>();
        for (int i = 0; i < 10; i++) {
            // x is 0 or 0.1 five times each, so a group's mean x is 0.05; the second group adds
            // 10, giving 10.05.
            points.add(new DenseVector(new double[]{i % 2 * 0.1, i % 3 * 0.1}));
            points.add(new DenseVector(new double[]{10 + i % 2 * 0.1, 10 + i % 3 * 0.1}));
        }
        Configuration conf = new Configuration();
        // A file URI makes Hadoop use the local file system; the points go into one file, and its
        // parent folder is what Mahout reads.
        org.apache.hadoop.fs.Path input = new org.apache.hadoop.fs.Path(new File(dir.toFile(), "points/file1").toURI());
        ClusterHelper.writePointsToFile(points, conf, input);

        org.apache.hadoop.fs.Path seeds = new org.apache.hadoop.fs.Path(new File(dir.toFile(), "seeds").toURI());
        org.apache.hadoop.fs.Path output = new org.apache.hadoop.fs.Path(new File(dir.toFile(), "output").toURI());
        RandomSeedGenerator.buildRandom(conf, input.getParent(), seeds, 2, new EuclideanDistanceMeasure());
        // Convergence delta 0.001 and at most 10 iterations; false skips the step that assigns
        // points to clusters, and true runs without a MapReduce job.
        KMeansDriver.run(conf, input.getParent(), seeds, output, 0.001, 10, false, 0.0, true);

        List<List<Cluster>> iterations = ClusterHelper.readClusters(conf, output);
        boolean converged = false;
        for (List<Cluster> clusters : iterations) {
            assertEquals(2, clusters.size());
            double low = Math.min(clusters.get(0).getCenter().get(0), clusters.get(1).getCenter().get(0));
            double high = Math.max(clusters.get(0).getCenter().get(0), clusters.get(1).getCenter().get(0));
            if (clusters.get(0).getNumObservations() == 10 && clusters.get(1).getNumObservations() == 10) {
                assertEquals(0.05, low, 1e-9);
                assertEquals(10.05, high, 1e-9);
                converged = true;
            }
        }
        // At least two entries must be read back from the output folder.
        assertTrue(iterations.size() >= 2);
        assertTrue(converged);
    }
}

/*
 * Moves Mahout vectors and clusters to and from Hadoop sequence files. writePointsToFile stores
 * input points for a clustering run. readClusters collects the clusters written under a path, one
 * list per "clusters-" directory it finds. Both methods resolve the file system from the path's
 * URI, so the path's scheme decides which file system is used.
 */
package com.daltevex.application.high_d.mahout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileStatus;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.SequenceFile;
import org.apache.mahout.clustering.Cluster;
import org.apache.mahout.clustering.iterator.ClusterWritable;
import org.apache.mahout.common.iterator.sequencefile.PathFilters;
import org.apache.mahout.common.iterator.sequencefile.PathType;
import org.apache.mahout.common.iterator.sequencefile.SequenceFileDirValueIterable;
import org.apache.mahout.math.Vector;
import org.apache.mahout.math.VectorWritable;

public class ClusterHelper {
    public static void writePointsToFile(List<Vector> vectors,
                                  Configuration conf,
                                  Path path) throws IOException {
        
        FileSystem fs = FileSystem.get(path.toUri(), conf);
        // Keys are LongWritable record numbers and values are VectorWritable, so readers of this
        // file must expect the same classes.
        SequenceFile.Writer writer = new SequenceFile.Writer(fs, conf,
                path, LongWritable.class, VectorWritable.class);
        long recNum = 0;
        // One VectorWritable is reused; each append serializes the current vector before the next
        // set, and points are keyed 0, 1, 2 in list order.
        VectorWritable vec = new VectorWritable();
        try {
            for (Vector point : vectors) {
                vec.set(point);
                writer.append(new LongWritable(recNum++), vec);
            }
        } finally {
            // Closing in finally flushes and releases the file even if an append throws.
            writer.close();
        }
    }

    public static List<List<Cluster>> readClusters(Configuration configuration, Path path) throws IOException {
        List<List<Cluster>> result = new ArrayList<List<Cluster>>();


        FileSystem fileSystem = FileSystem.get(path.toUri(), configuration);
        // Only children accepted by ClusterPathFilter are listed; if none match, the method
        // returns an empty list.
        final FileStatus[] clusterFiles = fileSystem.listStatus(path, new ClusterPathFilter());
        for (FileStatus fileStatus : clusterFiles) {
            List<Cluster> clusters = new ArrayList<Cluster>();

            // PathType.LIST reads values from every file inside the directory, skipping files
            // rejected by the logs/CRC filter.
            for (ClusterWritable clusterWritable : new SequenceFileDirValueIterable<ClusterWritable>(
                    fileStatus.getPath(),
                    PathType.LIST,
                    PathFilters.logsCRCFilter(),
                    configuration)) {
                Cluster cluster = clusterWritable.getValue();
                clusters.add(cluster);
            }
            // Lists are added in the order listStatus returns the directories, which is not sorted
            // by iteration here.
            result.add(clusters);
        }

        return result;
    }
}

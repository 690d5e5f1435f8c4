/*
 * Accepts Hadoop paths whose last name component begins with "clusters-", so ClusterHelper reads
 * only those directories.
 */
package com.daltevex.application.high_d.mahout;

import org.apache.hadoop.fs.Path;
import org.apache.hadoop.fs.PathFilter;

final class ClusterPathFilter implements PathFilter {
    // Accepts only the cluster output directories
    @Override
    public boolean accept(Path path) {
        return path.getName().startsWith("clusters-");
    }
}

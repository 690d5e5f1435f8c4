/*
 * Scatter plot model that places rows by classical multidimensional scaling instead of by two
 * chosen axes. getCoordinates builds a cached map from each row to a four-slot array: the first
 * two MDS coordinates, then the [0, 1] scaled copies that getX and getY return. Every change
 * notification drops the cache, so the next getX or getY recomputes it from the current numerical
 * axes.
 */
package com.daltevex.high_d.mds;

import com.daltevex.high_d.PlotModel;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.hierarchy.AxisHierarchy;
import com.daltevex.high_d.scatterplot.ScatterPlotModel;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.visual.Visual;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.SingularValueDecomposition;

/** Classical MDS of the rows on the visible numerical axes (each scaled to [0, 1]): the SVD of the centred data. */
public class MDSScatterPlotModel<R, C> extends ScatterPlotModel<R, C> {
    /**
     * Cached result of getCoordinates; it is null until first requested and again after each
     * fireChanged.
     */
    private Map<R, double[]> coordinates;

    public MDSScatterPlotModel(DataFrame<R, C, ?> dataFrame, Visual<Color, R, C> visual, AxisHierarchy<R, C> axisHierarchy) {
        super(dataFrame, visual, axisHierarchy);
        // Both axes are cleared because positions come only from getCoordinates; each setter fires
        // a change, which also clears the cache.
        setXAxis(null);
        setYAxis(null);
    }

    protected void fireChanged() {
        coordinates = null;
        super.fireChanged();
    }

    public String getXName() {
        return "MDS 1";
    }

    public String getYName() {
        return "MDS 2";
    }

    public Double getX(R row) {
        double[] c = getCoordinates().get(row);
        // Rows missing from the map, because a value was incomplete or fewer than two rows were
        // complete, get null.
        return c == null ? null : c[2];
    }

    public Double getY(R row) {
        double[] c = getCoordinates().get(row);
        return c == null ? null : c[3];
    }

    /** Per row without missing values: the two MDS coordinates, then both scaled into [0, 1] by one factor. */
    public Map<R, double[]> getCoordinates() {
        if (coordinates != null) {
            return coordinates;
        }
        coordinates = new HashMap<R, double[]>();
        List<AxisModel<R, C>> axes = getNumericalAxes();
        List<R> rows = new ArrayList<R>();
        List<double[]> data = new ArrayList<double[]>();
        for (R row : getDataFrame().rows()) {
            double[] values = new double[axes.size()];
            boolean complete = true;
            // Stops at the first missing value, and such a row is left out entirely.
            for (int j = 0; j < values.length && complete; j++) {
                Double v = PlotModel.scaled(axes.get(j), row);
                complete = v != null;
                values[j] = complete ? v : 0;
            }
            if (complete) {
                rows.add(row);
                data.add(values);
            }
        }
        // The decomposition needs at least two rows and one column; otherwise the empty map is
        // cached and every position is null.
        if (rows.size() < 2 || axes.isEmpty()) {
            return coordinates;
        }
        double[][] x = data.toArray(new double[rows.size()][]);
        // Centres each column on its mean; for example, the values 0.2, 0.4 and 0.9 become -0.3,
        // -0.1 and 0.4.
        for (int j = 0; j < axes.size(); j++) {
            double mean = 0;
            for (double[] r : x) {
                mean += r[j] / x.length;
            }
            for (double[] r : x) {
                r[j] -= mean;
            }
        }
        // The matrix wraps x without copying it, because copyArray is false.
        SingularValueDecomposition svd = new SingularValueDecomposition(new Array2DRowRealMatrix(x, false));
        double[] s = svd.getSingularValues();
        org.apache.commons.math3.linear.RealMatrix u = svd.getU();
        double[] min = {Double.MAX_VALUE, Double.MAX_VALUE}, max = {-Double.MAX_VALUE, -Double.MAX_VALUE};
        for (int i = 0; i < x.length; i++) {
            double[] c = new double[4];
            // Coordinate k is column k of U times singular value k; with a single axis only one
            // singular value exists, so the second coordinate stays 0.
            for (int k = 0; k < 2 && k < s.length; k++) {
                c[k] = u.getEntry(i, k) * s[k];
            }
            for (int k = 0; k < 2; k++) {
                min[k] = Math.min(min[k], c[k]);
                max[k] = Math.max(max[k], c[k]);
            }
            coordinates.put(rows.get(i), c);
        }
        // One factor for both coordinates keeps their aspect ratio; spans of 4 and 2 give a range
        // of 4, so MDS 1 fills [0, 1] while MDS 2 only fills [0.25, 0.75].
        double range = Math.max(max[0] - min[0], max[1] - min[1]);
        for (double[] c : coordinates.values()) {
            for (int k = 0; k < 2; k++) {
                // Each coordinate is centred on its own midpoint at 0.5; when all points coincide
                // the range is 0 and every point sits at 0.5.
                c[k + 2] = range > 0 ? 0.5 + (c[k] - (min[k] + max[k]) / 2) / range : 0.5;
            }
        }
        return coordinates;
    }
}

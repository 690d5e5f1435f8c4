/*
 * Swing matrix view of two-axis parallel coordinates. addMark receives a cell rectangle and two
 * scaled values and appends one segment to the path. setModel hands the model to the base class.
 */
package com.daltevex.high_d.parallelcoordinatesmatrix.swing;

import com.daltevex.high_d.parallelcoordinatesmatrix.ParallelCoordinatesMatrix;
import com.daltevex.high_d.parallelcoordinatesmatrix.ParallelCoordinatesMatrixModel;
import com.daltevex.high_d.swing.AbstractMatrixView;

import java.awt.Color;
import java.awt.geom.Path2D;
import javax.swing.JComponent;

/** Small parallel coordinates of two axes, one per pair (i, j), i < j: a segment per row from axis i to axis j. */
public class SwingParallelCoordinatesMatrix<R, C> extends AbstractMatrixView<R, C> implements ParallelCoordinatesMatrix<JComponent, Color, R, C> {

    private static String licensee;
    private static String licenseKey;

    public static void setLicenseKey(String licensee, String key) {
        SwingParallelCoordinatesMatrix.licensee = licensee;
        SwingParallelCoordinatesMatrix.licenseKey = key;
    }

    protected boolean shows(int i, int j) {
        return i < j;
    }

    protected void addMark(Path2D path, double x, double y, double w, double h, double si, double sj) {
        // The left end is at axis i's value and the right end at axis j's, inset 4 px horizontally
        // and 3 px vertically; in a 50 px tall cell, value 0 sits at y + 47, 1 at y + 3 and 0.5 at
        // y + 25.
        path.moveTo(x + 4, y + h - 3 - si * (h - 6));
        path.lineTo(x + w - 4, y + h - 3 - sj * (h - 6));
    }

    public SwingParallelCoordinatesMatrix<R, C> getView() {
        return this;
    }

    public void setModel(ParallelCoordinatesMatrixModel<R, C> model) {
        setPlotModel(model);
    }
}

/*
 * A clustering point that also carries its source row and an index, so cluster members map back to
 * rows; only this package can construct it.
 */
package com.daltevex.application.high_d.view.clustering;

import org.apache.commons.math3.ml.clustering.DoublePoint;

public final class High_DPoint<Row> extends DoublePoint {
    private final int index;
    private final Row row;
    
    High_DPoint(Row row, int index, double[] point) {
        super(point);

        this.row = row;
        this.index = index;
    }

    public Row getRow() {
        return row;
    }

    public int getIndex() {
        return index;
    }
}

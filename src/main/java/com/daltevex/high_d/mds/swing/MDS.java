package com.daltevex.high_d.mds.swing;

import com.daltevex.high_d.scatterplot.swing.SwingScatterPlot;

/** The scatter plot of a multidimensional scaling model. */
public class MDS<R, C> extends SwingScatterPlot<R, C> {
}

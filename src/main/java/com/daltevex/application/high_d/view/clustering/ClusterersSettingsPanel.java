/*
 * Collects the user's choice between k-means++ and DBSCAN with their parameters, then builds a
 * matching Commons Math clusterer for DoublePoint data. The combo-box listener disables the
 * spinners of the unselected algorithm, and createClusterer reads only the spinners of the chosen
 * one.
 */
package com.daltevex.application.high_d.view.clustering;

import org.apache.commons.math3.ml.clustering.Clusterer;
import org.apache.commons.math3.ml.clustering.DBSCANClusterer;
import org.apache.commons.math3.ml.clustering.DoublePoint;
import org.apache.commons.math3.ml.clustering.KMeansPlusPlusClusterer;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Choice of a clustering algorithm and its settings (coordinates are in [0, 1]).
 */
public class ClusterersSettingsPanel {
    static final String KMEANS = "k-means++";
    static final String DBSCAN = "DBSCAN";

    private final JPanel mainPanel = new JPanel(new GridLayout(0, 2, 4, 2));
    final JComboBox<String> algorithm = new JComboBox<String>(new String[]{KMEANS, DBSCAN});
    /**
     * The integer-valued models yield Integer values and the eps model yields Double values, which
     * matches the casts in createClusterer.
     */
    final JSpinner k = new JSpinner(new SpinnerNumberModel(5, 1, 1000, 1));
    final JSpinner maxIterations = new JSpinner(new SpinnerNumberModel(100, 1, 100000, 10));
    final JSpinner eps = new JSpinner(new SpinnerNumberModel(0.1, 0.001, 1.0, 0.01));
    final JSpinner minPts = new JSpinner(new SpinnerNumberModel(4, 1, 1000, 1));

    public ClusterersSettingsPanel() {
        add("Algorithm:", algorithm);
        add("Clusters (k):", k);
        add("Max. iterations:", maxIterations);
        add("Radius (eps):", eps);
        add("Min. points:", minPts);
        // Toggles which spinners are editable, so only the selected algorithm's settings can be
        // changed.
        algorithm.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                boolean dbscan = DBSCAN.equals(algorithm.getSelectedItem());
                k.setEnabled(!dbscan);
                maxIterations.setEnabled(!dbscan);
                eps.setEnabled(dbscan);
                minPts.setEnabled(dbscan);
            }
        });
        // Selecting k-means++ after the listener is attached fires the listener once, so the
        // DBSCAN spinners start out disabled.
        algorithm.setSelectedItem(KMEANS);
    }

    private void add(String text, JComponent component) {
        JLabel label = new JLabel(text);
        label.setLabelFor(component);
        mainPanel.add(label);
        mainPanel.add(component);
    }

    public JComponent getMainPanel() {
        return mainPanel;
    }

    /**
     * The chosen clusterer; k is bounded by the number of points.
     */
    public Clusterer<DoublePoint> createClusterer(int pointCount) {
        // DBSCAN ignores pointCount; eps is a distance in the same units as the points.
        if (DBSCAN.equals(algorithm.getSelectedItem())) {
            return new DBSCANClusterer<DoublePoint>((Double) eps.getValue(), (Integer) minPts.getValue());
        }
        // k is clamped to the range 1 to pointCount: k 5 with 3 points gives 3, and 0 points gives
        // 1.
        return new KMeansPlusPlusClusterer<DoublePoint>(Math.max(1, Math.min((Integer) k.getValue(), pointCount)), (Integer) maxIterations.getValue());
    }
}

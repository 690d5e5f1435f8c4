/*
 * Lets the user cluster the rows that no filter removes and show the clusters both as a selectable
 * list and as a categorical filter bar. Pressing the button builds one point per axis group and
 * visible row from normalised axis values, clusters them with the clusterer from the settings
 * panel and swaps in a binning strategy that maps each row to its cluster. Selecting clusters in
 * the list pushes their rows into the model's selection. setModel must run with a non-null model
 * before the button is used, since the action reads the model and the binning dimension it
 * creates.
 */
package com.daltevex.application.high_d.view.clustering;

import com.daltevex.application.high_d.model.High_DModel;
import com.daltevex.high_d.HighDFactory;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.filters.CategoricalFilterComponent;
import com.daltevex.high_d.filters.swing.DefaultSwingCategoricalFilterComponent;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.subset.BinningDimension;
import com.daltevex.molap.subset.Reducer;
import com.daltevex.util.logging.Logging;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.math3.ml.clustering.Cluster;
import org.apache.commons.math3.ml.clustering.Clusterer;

public class ClusteringPanel<Row, Column> extends JPanel {
    private High_DModel<Row, Column> model;    
    /**
     * Rebuilt on every clustering run; clusters are numbered from 1 in the order the clusterer
     * returns them.
     */
    private DefaultListModel<HighD_Cluster<Row>> clusterListModel;
    final JList<HighD_Cluster<Row>> clusterList = new JList<HighD_Cluster<Row>>();
    /**
     * Named "Clusters" and taken from the model's subset data frame in setModel; the binning
     * strategy set on it decides which cluster bin each row falls into.
     */
    private BinningDimension<Row, ?> binningDimension;

    public ClusteringPanel() {
        setLayout(new BorderLayout());
        
        final JPanel jPanel = new JPanel(new BorderLayout());
        final ClusterersSettingsPanel clusterersSettingPanel = new ClusterersSettingsPanel();
        jPanel.add(clusterersSettingPanel.getMainPanel(), BorderLayout.NORTH);
        jPanel.add(new JButton(new AbstractAction("Create Clusters") {
            public void actionPerformed(ActionEvent e) {
                binningDimension.filterAll();

                List<High_DPoint<Row>> points = new ArrayList<>();
                // Points are gathered per axis group in breadth-first order, so a visible row
                // yields one point for each group whose values are all present.
                for (AxisGroupModel axisGroupModel : model.getParallelCoordinatesModel().getAxisHierarchy().getAxisGroupHierarchy().breadthFirstIterator()) {
                    for (Row row : ((DataFrame<Row, ?, ?>) model.getDataFrame()).rows()) {
                        if (!model.getFilter().isFiltered(row)) {
                            double[] coordinates = new double[axisGroupModel.getAxisOrder().size()];
                            boolean hasNulls = false;
                            int i = 0;
                            // The separate counter i always equals k here, so each coordinate
                            // lands at its axis position.
                            for (int k = 0; k < axisGroupModel.getAxisOrder().size(); k++) { AxisModel axisModel = (AxisModel) axisGroupModel.getAxisOrder().get(k);
                                Number value = axisModel.getValue(row);
                                if (value != null) {
                                    // Scales the value into the axis range, e.g. min 10, max 20,
                                    // value 15 gives (15-10)/(20-10) = 0.5; an axis whose min
                                    // equals its max gives 0.5 for every row to avoid dividing by
                                    // zero.
                                    coordinates[i] = axisModel.getMaximum() != axisModel.getMinimum() ? (value.doubleValue() - axisModel.getMinimum()) / (axisModel.getMaximum() - axisModel.getMinimum()) : 0.5;
                                } else {
                                    coordinates[i] = Double.NaN;
                                    hasNulls = true;
                                }
                                i++;
                            }

                            // Rows with any missing axis value are left out entirely, so they get
                            // no cluster and show as "Unclustered" in the filter bar.
                            if (!hasNulls) {
                                High_DPoint point = new High_DPoint(row, ((DataFrame) model.getDataFrame()).getRowAddress(row),
                                        coordinates);
                                points.add(point);
                            }
                        }
                    }
                }

                try {
                    // The settings panel receives the point count so it can size the clusterer to
                    // the data.
                    Clusterer clusterer = clusterersSettingPanel.createClusterer(points.size());
                    List<Cluster<High_DPoint<Row>>> l = clusterer.cluster(points);
                    final Map<Row, HighD_Cluster<Row>> map = new HashMap<>();

                    clusterListModel = new DefaultListModel<>();
                    int i = 1;
                    for (Cluster<High_DPoint<Row>> cluster : l) {
                        HighD_Cluster<Row> C = new HighD_Cluster<Row>(i, cluster);
                        clusterListModel.addElement(C);

                        for (High_DPoint<Row> point : cluster.getPoints()) {
                            // A row in several points can fall into several clusters; each put
                            // overwrites the last, so the row keeps the cluster seen last.
                            map.put(point.getRow(), C);
                        }
                        i++;
                    }
                    // The strategy reads the map captured from this run, so a later run fully
                    // replaces the cluster assignment.
                    binningDimension.setBinningStrategy(new BinningDimension.BinningStrategy<Row>() {

                        @Override
                        public boolean isBinnable(Row row) {
                            return map.get(row) != null;
                        }

                        @Override
                        public Object rowToBin(Row row) {
                            return map.get(row);
                        }
                    });
                    clusterList.setModel(clusterListModel);
                } catch (Exception e1) {
                    // On failure the list keeps its previous model and the binning strategy is
                    // left unchanged.
                    Logging.getInstance().process(e1);
                }
            }
        }), BorderLayout.SOUTH);

        add(jPanel, BorderLayout.NORTH);
        add(clusterList, BorderLayout.CENTER);

        clusterList.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // The union of all rows in the selected clusters becomes the whole model
                // selection; clearing the list selection clears it.
                List<Row> newSelectedElements = new ArrayList<Row>();
                for (HighD_Cluster<Row> cluster : clusterList.getSelectedValuesList()) {
                    for (High_DPoint<Row> point : cluster.getCluster().getPoints()) {
                        newSelectedElements.add(point.getRow());
                    }
                }
                model.getSelection().setSelectedElements(newSelectedElements);
            }
        });
        
    }

    public High_DModel getModel() {
        return model;
    }

    public void setModel(High_DModel model, HighDFactory highDFactory) {
        this.model = model;

        if (this.model != null) {
            binningDimension = model.getSubsetDataFrame().getBinningDimension("Clusters", null);
            DefaultSwingCategoricalFilterComponent filterComponent = new DefaultSwingCategoricalFilterComponent(binningDimension, model.getVisual(), (Reducer) null);

            filterComponent.getNullLabel().setValue("Unclustered");
            filterComponent.getOrientation().setValue(CategoricalFilterComponent.Orientation.Horizontal);
            filterComponent.setInteractionMode(model.getInteractionMode());
            filterComponent.setColorTheme(highDFactory.getColorTheme());

            // The centre slot holds either the cluster list, before any model, or the filter bar
            // of the previous model, which has to go before the new one takes the slot.
            if (((BorderLayout) getLayout()).getLayoutComponent(BorderLayout.CENTER) != clusterList) {
                remove(((BorderLayout) getLayout()).getLayoutComponent(BorderLayout.CENTER)); // the former model's
            }
            // The filter bar now fills the centre slot, so the cluster list stops being laid out
            // while a model is set.
            add(filterComponent.getNativeComponent(), BorderLayout.CENTER);
        } else {
            // as before the first model: the former model's component goes, the button and the list stay
            remove(((BorderLayout) getLayout()).getLayoutComponent(BorderLayout.CENTER));
            add(clusterList, BorderLayout.CENTER);
        }
    }
}

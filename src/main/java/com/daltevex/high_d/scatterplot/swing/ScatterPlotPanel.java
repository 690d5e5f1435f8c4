/*
 * Wraps a SwingScatterPlot with two combo boxes that choose its X and Y axes from the model's
 * numerical axes. setModel hands the model to the plot, refills both boxes with the axis names and
 * selects the model's current axes. A user choice in either box writes both selected axes back to
 * the model.
 */
package com.daltevex.high_d.scatterplot.swing;

import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.scatterplot.ScatterPlotModel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The scatter plot with the choice of its X and Y columns. */
public class ScatterPlotPanel<R, C> extends JPanel {
    private final SwingScatterPlot<R, C> scatterPlot;
    private final JComboBox<String> xBox = new JComboBox<String>(), yBox = new JComboBox<String>();
    /**
     * Kept parallel to the items of both boxes: item k names axes.get(k).
     */
    private List<AxisModel<R, C>> axes = new ArrayList<AxisModel<R, C>>();
    /**
     * True only inside setModel. Clearing, filling and selecting items fire action events, which
     * would otherwise push partial selections to the model.
     */
    private boolean updating;

    public ScatterPlotPanel(SwingScatterPlot<R, C> scatterPlot) {
        super(new BorderLayout());
        this.scatterPlot = scatterPlot;
        add(scatterPlot.getNativeComponent(), BorderLayout.CENTER);
        JPanel choice = new JPanel();
        // Sizes the boxes from this text instead of from the longest axis name.
        xBox.setPrototypeDisplayValue("Variable");
        yBox.setPrototypeDisplayValue("Variable");
        choice.add(new JLabel("X:"));
        choice.add(xBox);
        choice.add(new JLabel("Y:"));
        choice.add(yBox);
        add(choice, BorderLayout.SOUTH);
        ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ScatterPlotModel<R, C> model = ScatterPlotPanel.this.scatterPlot.getModel();
                // Both boxes need a selection; an index of -1 occurs after an empty refill or an
                // unmatched axis.
                if (!updating && model != null && xBox.getSelectedIndex() >= 0 && yBox.getSelectedIndex() >= 0) {
                    model.setXAxis(axes.get(xBox.getSelectedIndex()));
                    model.setYAxis(axes.get(yBox.getSelectedIndex()));
                }
            }
        };
        xBox.addActionListener(listener);
        yBox.addActionListener(listener);
        // Fills the boxes from whatever model the plot already has; a null model leaves them
        // empty.
        setModel(scatterPlot.getModel());
    }

    public SwingScatterPlot<R, C> getScatterPlot() {
        return scatterPlot;
    }

    public void setModel(ScatterPlotModel<R, C> model) {
        scatterPlot.setModel(model);
        updating = true;
        xBox.removeAllItems();
        yBox.removeAllItems();
        // A null model gives no axes and so empty boxes.
        axes = model == null ? new ArrayList<AxisModel<R, C>>() : model.getNumericalAxes();
        for (AxisModel<R, C> axis : axes) {
            xBox.addItem(axis.getName());
            yBox.addItem(axis.getName());
        }
        if (model != null) {
            // indexOf gives -1 when the model's axis is not among its numerical axes, and
            // selecting -1 leaves that box without a selection.
            xBox.setSelectedIndex(axes.indexOf(model.getXAxis()));
            yBox.setSelectedIndex(axes.indexOf(model.getYAxis()));
        }
        updating = false;
    }
}

/*
 * A Swing status bar for a table-like data model. It shows a progress item, a segmented row of
 * color buttons with a Reset button, a Reset Filters button, a text label counting visible and
 * selected rows, a logo, a CPU/heap monitor and a resize grip. setModel binds the model and
 * filters and moves the selection and filter listeners from the old model to the new one. Those
 * listeners rewrite the label whenever the selection or filter changes. The color buttons and the
 * two reset actions act on the bound model and return at once while none is bound.
 */
package com.daltevex.application.high_d;

import com.jidesoft.status.ProgressStatusBarItem;
import com.jidesoft.status.ResizeStatusBarItem;
import com.jidesoft.status.StatusBar;
import com.jidesoft.swing.JideBoxLayout;
import com.daltevex.application.high_d.model.High_DModel;
import com.daltevex.filter.FilterEvent;
import com.daltevex.filter.FilterListener;
import com.daltevex.filter.MutableFilter;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.filters.Filters;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.swing.SwingColor;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.swing.logo.Java2DLogoView;

import de.javasoft.swing.SystemMonitor;
import de.javasoft.synthetica.addons.systemmonitor.CollectorFactory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class High_DStatusBar<Row, C> extends StatusBar {

    private final Java2DLogoView logoView;
    private final ProgressStatusBarItem progress;
    private final JLabel pathPanel;
    /**
     * Null until setModel is called. Every action and updateLabel checks it before use, so the bar
     * can be built and shown with no data.
     */
    private High_DModel<Row, C> model;
    /**
     * Assigned together with model in setModel, and read only by the Reset Filters action.
     */
    private Filters filters;

    /**
     * Kept as a field so that setModel can remove this same instance from an old model. A listener
     * created anew on each call could never be unregistered.
     */
    private final SelectionListener selectionListener = new SelectionListener() {
        public void selectionChanged(SelectionEvent event) {
            updateLabel();
        }
    };

    private final FilterListener filterListener = new FilterListener() {
        @Override
        public void filterChanged(FilterEvent event) {
            updateLabel();
        }
    };

    public High_DStatusBar(Action aboutAction, ResourcesModel resourcesModel, RenderingHintsModel renderingHintsModel) {
        super();
        setOpaque(true);
        progress = new ProgressStatusBarItem() {
            public Dimension getPreferredSize() {
                // Fixes the width at 100 pixels and keeps the height the item itself prefers.
                return new Dimension(100, super.getPreferredSize().height);
            }
        };
        add(progress, "flexible");

        JPanel colorPanel = new JPanel();
        colorPanel.setOpaque(false);
        colorPanel.setLayout(new JideBoxLayout(colorPanel));

        JButton blueButton = createColorButton(new Color(0, 30, 255));
        // createColorButton marks every button "middle", so the outer buttons of the segmented
        // group must overwrite that afterwards.
        blueButton.putClientProperty("JButton.segmentPosition", "first");
        colorPanel.add(blueButton, "flexible");
        colorPanel.add(createColorButton(new Color(0, 188, 26)), "flexible");
        colorPanel.add(createColorButton(new Color(205, 0, 232)), "flexible");
        colorPanel.add(createColorButton(new Color(128, 177, 211)), "flexible");
        colorPanel.add(createColorButton(new Color(50, 255, 0)), "flexible");
        colorPanel.add(createColorButton(new Color(179, 222, 105)), "flexible");
        colorPanel.add(createColorButton(new Color(228, 167, 242)), "flexible");
        JButton redButton = createColorButton(new Color(255, 159, 159));
        redButton.putClientProperty("JButton.segmentPosition", "last");
        colorPanel.add(redButton, "flexible");

        JButton reset = new JButton(new AbstractAction("Reset") {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (model == null) {
                    return;
                }
                // Clears the selection and then the coloring. The selection change reaches
                // selectionListener, which refreshes the label.
                model.getSelection().clearSelection();
                model.getColoring().clearColoring();
            }
        });
        colorPanel.add(reset, "flexible");
        reset.putClientProperty("JButton.segmentPosition", "last");

        add(colorPanel, "flexible");

        add(new JButton(new AbstractAction("Reset Filters") {
            @Override
            public void actionPerformed(ActionEvent ev) {
                if (model == null) {
                    return;
                }
                {
                    // Walks the axis groups breadth-first and resets the interval of each axis in
                    // each group. Only after that are the filters and the subset data frame reset.
                    Iterator iterator = model.getAxisHierarchy().getAxisGroupHierarchy().breadthFirstIterator().iterator();
                    while (iterator.hasNext()) {
                        for (AxisModel axisModel : (Iterable<AxisModel>) ((AxisGroupModel) iterator.next()).getAxisModels()) {
                            axisModel.getInterval().reset();
                        }
                    }
                }
                filters.reset();
                model.getSubsetDataFrame().reset();

            }
        }), "flexible");

        pathPanel = new JLabel();
        add(pathPanel, "vary");

        logoView = new Java2DLogoView(aboutAction, renderingHintsModel, resourcesModel.getPropertiesModel());
        logoView.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        logoView.setPreferredSize(new Dimension(100, 100));

        add(logoView, "flexible");

        add(createSystemMonitor(), "flexible");

        add(new ResizeStatusBarItem(), "flexible");
    }

    private JComponent createSystemMonitor() {
        SystemMonitor systemMonitor = new SystemMonitor();
        systemMonitor.setOpaque(false);

        // Only the width of 40 pixels is meant here; the height given is 0.
        systemMonitor.setPreferredSize(new Dimension(40, 0));

        systemMonitor.addCollector(CollectorFactory.CollectorID.HEAP_MEMORY_USAGE.id,
                CollectorFactory.getFactory().createCollector(CollectorFactory.CollectorID.HEAP_MEMORY_USAGE.id));
        systemMonitor.addCollector(CollectorFactory.CollectorID.CPU_USAGE.id,
                CollectorFactory.getFactory().createCollector(CollectorFactory.CollectorID.CPU_USAGE.id));

        // add captions
        systemMonitor.addCaption(CollectorFactory.CollectorID.CPU_USAGE.id, "CPU Usage:", "%{percentValue}.0f%%", true);
        systemMonitor.addCaption(CollectorFactory.CollectorID.HEAP_MEMORY_USAGE.id, "Heap Usage:",
                "%{value},.2fMB / %{maxValue},.2fMB", true);

        // add custom colors
        systemMonitor.setColor(CollectorFactory.CollectorID.CPU_USAGE.id, new Color(240, 192, 192));
        systemMonitor.setColor(CollectorFactory.CollectorID.HEAP_MEMORY_USAGE.id, new Color(192, 192, 240));
        systemMonitor.setSpotlightEnabled(false);

        // change grid size
        systemMonitor.setGridSize(4);

        systemMonitor.setBorder(new LineBorder(new Color(0, 0, 0, 128)));
        systemMonitor.setPopupEnabled(true);

        systemMonitor.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // A double-click, or any press with a click count above one, asks the JVM to run
                // garbage collection.
                if (e.getClickCount() > 1) {
                    System.gc();
                }
            }
        });

        return systemMonitor;
    }

    private JButton createColorButton(final Color color) {
        JButton button = new JButton(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                applyColoring(color);
            }
        });
        button.putClientProperty("Synthetica.background", color);
        button.putClientProperty("Synthetica.background.alpha", 0.5f);
        button.putClientProperty("JButton.segmentPosition", "middle");
        return button;
    }

    /**
     * Colors the selected rows if a selection is active, and otherwise every row the filter lets
     * through. For example, with 10 rows, 3 of them filtered and no active selection, 7 rows get
     * the color.
     */
    private void applyColoring(Color color) {
        if (model == null) {
            return;
        }
        // The rows are copied into this list first, so that clearing the selection below cannot
        // empty what gets colored.
        List<Row> selectedRecords = new ArrayList<Row>();
        if (model.getSelection().isActive()) {
            for (Object record : model.getSelection()) {
                selectedRecords.add((Row) record);
            }
            // The selection is dropped once its rows have taken the color, so the next button
            // press starts from no selection.
            model.getSelection().clearSelection();
        } else {
            // Assumes the model's filter is a MutableFilter; any other filter type throws
            // ClassCastException here.
            final MutableFilter filter = (MutableFilter) model.getFilter();
            for (Row record : model.getDataFrame().rows()) {
                if (!filter.isFiltered(record)) {
                    selectedRecords.add(record);
                }
            }
        }
        // The AWT color is wrapped in a SwingColor because the coloring model takes CPColor
        // values.
        model.getColoring().setColorElements(selectedRecords, (CPColor) new SwingColor(color));
    }

    public JLabel getPathPanel() {
        return pathPanel;
    }

    public void setLogoVisible(boolean logoVisible) {
        logoView.setVisible(logoVisible);
    }

    public ProgressStatusBarItem getProgress() {
        return progress;
    }

    /**
     * Passing null detaches the bar from any model. updateLabel then returns early, so the label
     * keeps its last text. The old model must be unregistered before the field is replaced, or its
     * events would still update this bar.
     */
    public void setModel(High_DModel model, Filters filters) {
        if (this.model != null) {
            this.model.getSelection().removeSelectionListener(selectionListener);
            this.model.getFilter().removeFilterListener(filterListener);
        }
        this.model = model;
        this.filters = filters;
        if (this.model != null) {
            this.model.getSelection().addSelectionListener(selectionListener);
            this.model.getFilter().addFilterListener(filterListener);
        }

        updateLabel();
    }


    /**
     * Builds the summary from the row count, the filtered count and the selected count. For
     * example, 100 rows with 40 filtered and 1 selected gives "Of 100 items, 60 are visible, and 1
     * is selected". With no filtered rows it says "all are". Counts of 0 or 1 take "is", since
     * only counts above 1 take "are".
     */
    private void updateLabel() {
        if (model == null) {
            return;
        }
        String text;
        if (model.getFilter().getFilteredCount() > 0) {
            int visible = model.getDataFrame().getRowCount() - model.getFilter().getFilteredCount();
            text = visible + " " + (visible > 1 ? "are" : "is");
        } else {
            text = "all are";
        }
        pathPanel.setText("Of " + model.getDataFrame().getRowCount() + " items, " + text + " visible, and "
                + model.getSelection().getSelectedCount() + " " + (model.getSelection().getSelectedCount() > 1 ? "are" : "is") + " selected");
    }


}

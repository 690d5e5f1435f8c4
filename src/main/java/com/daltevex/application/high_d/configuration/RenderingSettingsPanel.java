/*
 * Builds a two-column form whose controls edit the model's antialiasing, show-filtered and
 * geometry properties directly through property-backed Swing models, so there is no separate apply
 * step.
 */
package com.daltevex.application.high_d.configuration;

import com.daltevex.application.high_d.model.High_DModel;
import com.daltevex.high_d.parallelcoordinates.geometry.Geometry;
import com.daltevex.properties.swing.BooleanPropertyButtonModel;
import com.daltevex.properties.swing.PropertyComboBoxModel;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Editors of the model's rendering settings besides the rendering mode.
 */
public class RenderingSettingsPanel {
    /**
     * Zero rows lets the grid grow one row per pair of added components, which fill it left to
     * right.
     */
    private final JPanel mainPanel = new JPanel(new GridLayout(0, 2, 4, 2));

    public RenderingSettingsPanel(High_DModel<?, ?> model) {
        JCheckBox antialiasing = new JCheckBox("Antialiasing");
        antialiasing.setModel(new BooleanPropertyButtonModel(model.getAntialiasing()));
        JCheckBox showFiltered = new JCheckBox("Show filtered");
        showFiltered.setModel(new BooleanPropertyButtonModel(model.getShowFiltered()));
        // Offers every Geometry value, backed by the model's geometry property.
        JComboBox<Geometry> geometry = new JComboBox<Geometry>(new PropertyComboBoxModel<Geometry>(model.getGeometry(), Geometry.values()));
        JLabel geometryLabel = new JLabel("Geometry:");
        geometryLabel.setLabelFor(geometry);

        // The add order sets the layout: both checkboxes share the first row, and the label and
        // its combo box share the second.
        mainPanel.add(antialiasing);
        mainPanel.add(showFiltered);
        mainPanel.add(geometryLabel);
        mainPanel.add(geometry);
    }

    public JComponent getMainPanel() {
        return mainPanel;
    }
}

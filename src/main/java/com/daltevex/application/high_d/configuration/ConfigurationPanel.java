/*
 * Builds a Swing side panel with three collapsible groups, for color mapping, rendering mode and
 * georeferencing, above a legend area, and wraps it all in a SwingDockingPanel returned by
 * getMainPanel. The constructor lays out the widgets and wires the expand buttons, the color label
 * text and the legend's popup menu. setModel must be called afterwards before the combo boxes
 * offer any choices: it binds the model's rendering property, its color selection and color maps,
 * and the list of georeferencing services. Choosing a georeferencing service pushes it into the
 * main panel's carto plot model and swaps that service's editor into the group.
 */
package com.daltevex.application.high_d.configuration;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.daltevex.application.high_d.action.High_DActionsModel;
import com.daltevex.application.high_d.model.High_DModel;
import com.daltevex.application.high_d.view.High_DMainPanel;
import com.daltevex.cartoplot.georeferencing.GeoReferencingService;
import com.daltevex.cartoplot.swing.georeferencing.SwingGeoReferencingServiceFactory;
import com.daltevex.colormap.MutableColorMap;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.docking.DockingPanel;
import com.daltevex.docking.swing.SwingDockingPanel;
import com.daltevex.jide.MListComboBox;
import com.daltevex.molap.dataframe.swing.ColumnRenderer;
import com.daltevex.molap.swing.ColumnSelectionComboBoxModel;
import com.daltevex.properties.swing.PropertyComboBoxModel;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.selection.SingleSelection;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.swing.FileChooserFactory;
import com.daltevex.util.swing.colormap.ColorMapPanel;
import com.daltevex.util.swing.colormap.ColorMapPanelModel;
import com.daltevex.util.swing.print.CopyAction;
import com.daltevex.util.swing.print.ExportComponentAction;
import com.daltevex.util.swing.print.PrintComponentAction;

import de.javasoft.swing.JYTaskPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.text.Format;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.jdesktop.swingx.JXCollapsiblePane;
import org.jdesktop.swingx.JXPanel;

public class ConfigurationPanel<Row, Column> {
    /**
     * Assigned only in setModel, so it stays null until that method runs.
     */
    private High_DModel<Row, Column> model;

    private JPanel contentPanel;
    private JPanel settingsPanel;
    private JPanel colorGroupPanel;
    private JLabel colorLabel;
    private JButton colorExpandButton;
    private JSeparator separator;
    private JPanel renderingGroupPanel;
    private JButton renderingExpandButton;
    private MListComboBox colorSettingsComboBox;
    private JXCollapsiblePane colorCollapsiblePane;
    private JScrollPane scrollPane;
    private JPanel textualLegend;
    private JPanel legendPanel;

    /**
     * Rebuilt on every setModel call from the color mapping's color selection and the model's data
     * frame.
     */
    private ColumnSelectionComboBoxModel columnSelectionModel;

    /**
     * Supplies the carto plot whose georeferencing service this panel preselects, shows the editor
     * for and replaces on selection.
     */
    private final High_DMainPanel mainPanel;
    private final PropertiesModel propertiesModel;
    /**
     * Created in the constructor after buildLayout, because it draws into colorMapContainer and
     * legendPanel, which must already exist.
     */
    private final ColorMapPanel colorMapPanel;
    /**
     * Package-visible wrapper around contentPanel; getMainPanel and getDockingPanel both hand out
     * this same object.
     */
    final SwingDockingPanel dockingPanel;
    private JButton georeferencingExpandButton;
    private MListComboBox georeferencingComboBox;
    private JXCollapsiblePane georeferencingCollapsiblePane;
    private JPanel georeferencingGroupPanel;
    private JPanel colorMapContainer;
    private MListComboBox renderingComboBox;
    private JXCollapsiblePane renderingCollapsiblePane;

    public ConfigurationPanel(final High_DMainPanel mainPanel, High_DActionsModel actionsModel, Action exitAction, FileChooserFactory imageFileChooserFactory, final PropertiesModel propertiesModel, RenderingHintsModel hints) {
        this.mainPanel = mainPanel;
        this.propertiesModel = propertiesModel;

        // buildLayout must run first: every later step in the constructor dereferences widgets it
        // creates and would throw NullPointerException otherwise.
        buildLayout();

        if (propertiesModel != null) {
            // Keeps the color label in step with later property changes; the direct call below
            // sets it once at construction. With a null propertiesModel no listener is added and
            // the label keeps the text set in buildLayout.
            propertiesModel.addPropertiesListener(new PropertiesListener() {
                @Override
                public void propertiesChanged(PropertiesEvent propertiesEvent) {
                    updateColorLabel(propertiesModel);
                }
            });
        }
        updateColorLabel(propertiesModel);

        // Scrolls settingsPanel 16 pixels per unit step of the vertical scroll bar.
        scrollPane.getVerticalScrollBar().setUnitIncrement(16);

        // The legend's color map is drawn into colorMapContainer, which sits inside legendPanel;
        // it shows nothing until setModel gives the panel a model.
        colorMapPanel = new ColorMapPanel(colorMapContainer, legendPanel, null, false);

        // Neither combo box accepts typed text; the color one renders data frame columns through
        // ColumnRenderer.
        renderingComboBox.setStretchToFit(true);
        renderingComboBox.setEditable(false);
        this.colorSettingsComboBox.setRenderer(new ColumnRenderer());
        this.colorSettingsComboBox.setStretchToFit(true);
        this.colorSettingsComboBox.setEditable(false);

        // Each expand button takes over its collapsible pane's toggle action, and each pane starts
        // collapsed.
        bindToggle(renderingExpandButton, renderingCollapsiblePane);
        bindToggle(colorExpandButton, colorCollapsiblePane);
        bindToggle(georeferencingExpandButton, georeferencingCollapsiblePane);

        // The docking panel wraps contentPanel, so the scroll area and the legend travel together
        // when docked.
        dockingPanel = new SwingDockingPanel();
        dockingPanel.setInnerComponent(contentPanel);

        // Right-click menu on the legend for copying, exporting and printing its graphics.
        JPopupMenu menu = new JPopupMenu();
        menu.add(new CopyAction("Copy Graphics", legendPanel));
        // ExportComponentAction may need classes that fail to load at run time; if that raises
        // NoClassDefFoundError the menu is built without the export entry while copy and print
        // remain.
        try {
            menu.add(new ExportComponentAction("Export Graphics...", legendPanel, false));
        } catch (NoClassDefFoundError e) {
            // Ignore
        }
        menu.add(new PrintComponentAction("Print...", legendPanel));
        legendPanel.setComponentPopupMenu(menu);
    }

    /**
     * Expects a non-null model; its rendering property, color mapping and data frame are read
     * right away, and the carto plot must already have a georeferencing service, since its editor
     * is fetched at the end.
     */
    public void setModel(final High_DModel<Row, Column> model) {
        this.model = model;

        // Offers every CPCanvas.Rendering value as a choice, backed by the model's rendering
        // property.
        renderingComboBox.setModel(new PropertyComboBoxModel(model.getRendering(), CPCanvas.Rendering.values()));

        // Replaces the GridLayoutManager set in buildLayout so the added settings panel fills the
        // pane.
        renderingCollapsiblePane.setLayout(new BorderLayout());
        renderingCollapsiblePane.add(new RenderingSettingsPanel(model).getMainPanel());

        final MutableColorMapping colorMapping = model.getColorMapping();
        // The column combo box's selection is backed by the color mapping's color selection and
        // lists columns of the model's data frame.
        columnSelectionModel = new ColumnSelectionComboBoxModel(colorMapping.getColorSelection(), model.getDataFrame(), false, true);
        colorSettingsComboBox.setModel(columnSelectionModel);
        // Adapter that forwards each ColorMapPanelModel call unchanged to the same colorMapping,
        // so the color map panel reads and writes the model's per-column color maps, number
        // formats and numeric bounds.
        colorMapPanel.setModel(new ColorMapPanelModel<Column>() {
            @Override
            public SingleSelection<Column> getColorSelection() {
                return colorMapping.getColorSelection();
            }

            @Override
            public MutableColorMap getCategoricalColorMap(Column column) {
                return colorMapping.getCategoricalColorMap(column);
            }

            @Override
            public MutableColorMap getCustomColorMap(Column column) {
                return colorMapping.getCustomColorMap(column);
            }

            @Override
            public MutableColorMap getPredefinedColorMap(Column column) {
                return colorMapping.getPredefinedColorMap(column);
            }

            @Override
            public Format getFormat(Column column) {
                return colorMapping.getFormat(column);
            }

            @Override
            public Number getNumericMin(Column column) {
                return colorMapping.getNumericMin(column);
            }

            @Override
            public Number getNumericMax(Column column) {
                return colorMapping.getNumericMax(column);
            }

            @Override
            public MutableColorMap getCurrentColorMap(Column column) {
                return colorMapping.getCurrentColorMap(column);
            }

            @Override
            public void setCurrentColorMap(Column column, MutableColorMap colorMap) {
                colorMapping.setCurrentColorMap(column, colorMap);
            }

            @Override
            public Class getType(Column column) {
                return colorMapping.getType(column);
            }
        });

        colorCollapsiblePane.setLayout(new BorderLayout());
        // An empty-titled border frames the color map settings inside the collapsible pane.
        colorMapPanel.getMainPanel().setBorder(new TitledBorder(""));
        colorCollapsiblePane.add(colorMapPanel.getMainPanel());
        // validate lays out the newly added panel at once rather than waiting for the next layout
        // pass.
        colorCollapsiblePane.validate();

        // Lists every georeferencing service the factory offers for this data frame; the double
        // cast only changes the list's generic type for the loop.
        DefaultComboBoxModel georeferencingComboBoxModel = new DefaultComboBoxModel();
        for (GeoReferencingService geoReferencingService : (List<GeoReferencingService>) (List) SwingGeoReferencingServiceFactory.getInstance(model.getDataFrame()).getGeoReferencingServices()) {
            georeferencingComboBoxModel.addElement(geoReferencingService);
        }
        georeferencingComboBox.setModel(georeferencingComboBoxModel);
        // Preselects the service already on the carto plot. This happens before the listener below
        // is registered, so the initial selection is not pushed back into the plot and does not
        // trigger an editor swap.
        georeferencingComboBox.setSelectedItem(mainPanel.getCartoPlot().getCartoPlot().getModel().getGeoReferencingService());
        // DefaultComboBoxModel reports a selection change as contentsChanged, which is the only
        // event acted on; added or removed entries are ignored.
        georeferencingComboBox.getModel().addListDataListener(new ListDataListener() {
            @Override
            public void intervalAdded(ListDataEvent e) {
            }

            @Override
            public void intervalRemoved(ListDataEvent e) {
            }

            @Override
            public void contentsChanged(ListDataEvent e) {
                GeoReferencingService geoReferencingService = (GeoReferencingService) georeferencingComboBox.getSelectedItem();
                // The selected service becomes the carto plot's service, keeping the plot and the
                // combo box in step.
                ConfigurationPanel.this.mainPanel.getCartoPlot().getCartoPlot().getModel().setGeoReferencingService(geoReferencingService);

                // The old editor is removed before the new one is added, so the pane holds exactly
                // one editor at a time.
                georeferencingCollapsiblePane.removeAll();
                georeferencingCollapsiblePane.setLayout(new BorderLayout());
                // The service's editor must be an AWT Component, or the cast throws
                // ClassCastException.
                georeferencingCollapsiblePane.add((java.awt.Component) geoReferencingService.getEditor());
                georeferencingCollapsiblePane.validate();

                // Relays out the whole content panel so the pane's new height is applied to the
                // scroll area.
                contentPanel.revalidate();
            }
        });

        // Shows the editor of the carto plot's current service, mirroring the listener; here the
        // editor must be a JComponent, while the listener only needs a Component.
        georeferencingCollapsiblePane.removeAll();
        georeferencingCollapsiblePane.setLayout(new BorderLayout());
        georeferencingCollapsiblePane.add((JComponent) mainPanel.getCartoPlot().getCartoPlot().getModel().getGeoReferencingService().getEditor());
        georeferencingCollapsiblePane.validate();
    }

    public SwingDockingPanel getMainPanel() {
        return dockingPanel;
    }

    /**
     * Takes the expand button out of a collapsed task pane.
     */
    private JButton createToggleButton() {
        final JYTaskPane jyTaskPane = new JYTaskPane();
        jyTaskPane.setCollapsed(true);
        // Relies on the task pane's internal component tree: child 0 is taken as its title
        // container and that container's child 2 as the expand button. A different JYTaskPane
        // layout would make the index or the casts fail.
        return (JButton) ((Container) jyTaskPane.getComponent(0)).getComponent(2);
    }

    private void bindToggle(final JButton toggleButton, final JXCollapsiblePane collapsiblePane) {
        // setAction copies the action's name onto the button, so the text is cleared afterwards;
        // this also drops the "+" set in buildLayout, which runs earlier.
        toggleButton.setAction(collapsiblePane.getActionMap().get("toggle"));
        toggleButton.setText(null);
        // Every group starts collapsed, whatever the pane's own default.
        collapsiblePane.setCollapsed(true);
    }

    /**
     * Reads the label text from the control.color.label property; the value must be a String or
     * the cast throws. With a null model the text from buildLayout stays.
     */
    private void updateColorLabel(PropertiesModel propertiesModel) {
        if (propertiesModel != null) {
            colorLabel.setText((String) propertiesModel.getValue("control.color.label"));
        }
    }



    /**
     * Creates the widgets that need custom types; buildLayout calls it first so these fields are
     * non-null when it positions them.
     */
    private void createComponents() {
        renderingComboBox = new MListComboBox();
        colorSettingsComboBox = new MListComboBox();
        georeferencingComboBox = new MListComboBox();
        renderingExpandButton = createToggleButton();
        colorExpandButton = createToggleButton();
        georeferencingExpandButton = createToggleButton();
        colorGroupPanel = new GroupPanel();
        renderingGroupPanel = new GroupPanel();
        georeferencingGroupPanel = new GroupPanel();
        textualLegend = new TextualLegend();
    }

    /**
     * contentPanel holds the scroll pane in row 0 and the legend in row 1. Inside the scroll pane,
     * settingsPanel stacks the color group in row 0, a separator, rendering in row 2,
     * georeferencing in row 3, two separators in rows 4 and 5, and a vertically growing spacer in
     * row 6 that pushes the groups to the top.
     */
    private void buildLayout() {
        createComponents();
        contentPanel = new JPanel();
        contentPanel.setLayout(new GridLayoutManager(2, 1, new Insets(0, 0, 0, 0), -1, -1));
        scrollPane = new JScrollPane();
        // 31 is ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER, so wide content is clipped rather
        // than scrolled sideways.
        scrollPane.setHorizontalScrollBarPolicy(31);
        scrollPane.setOpaque(true);
        // Minimum and preferred width 0 with height -1 let the scroll pane shrink to any width
        // while leaving its height to the layout.
        contentPanel.add(scrollPane, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, new Dimension(0, -1), new Dimension(0, -1), null, 0, false));
        settingsPanel = new JPanel();
        settingsPanel.setLayout(new GridLayoutManager(7, 3, new Insets(0, 0, 0, 0), -1, -1));
        scrollPane.setViewportView(settingsPanel);
        final Spacer spacer1 = new Spacer();
        settingsPanel.add(spacer1, new GridConstraints(6, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null, 0, false));
        separator = new JSeparator();
        // The row 5 separator is hidden, so only the row 4 separator shows below the
        // georeferencing group.
        separator.setVisible(false);
        settingsPanel.add(separator, new GridConstraints(5, 0, 1, 3, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 1, false));
        final JSeparator separator1 = new JSeparator();
        settingsPanel.add(separator1, new GridConstraints(4, 0, 1, 3, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 1, false));
        colorGroupPanel.setLayout(new GridLayoutManager(2, 3, new Insets(0, 0, 0, 0), -1, -1));
        settingsPanel.add(colorGroupPanel, new GridConstraints(0, 0, 1, 3, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(0, -1), new Dimension(0, -1), null, 0, true));
        colorGroupPanel.add(colorSettingsComboBox, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(0, -1), new Dimension(0, -1), null, 0, false));
        colorCollapsiblePane = new JXCollapsiblePane();
        colorCollapsiblePane.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1));
        // The pane spans all three columns beneath the label, button and combo box row, with an
        // indent of 1.
        colorGroupPanel.add(colorCollapsiblePane, new GridConstraints(1, 0, 1, 3, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(0, -1), new Dimension(0, -1), null, 1, false));
        colorExpandButton.setMargin(new Insets(0, 2, 0, 5));
        colorExpandButton.setText("+");
        colorGroupPanel.add(colorExpandButton, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        colorLabel = new JLabel();
        colorLabel.setFont(new Font(colorLabel.getFont().getName(), Font.BOLD, colorLabel.getFont().getSize()));
        // 2 is SwingConstants.LEFT for both the alignment and the text position.
        colorLabel.setHorizontalAlignment(2);
        colorLabel.setHorizontalTextPosition(2);
        // Default text, replaced from propertiesModel by the constructor when a model is given.
        colorLabel.setText("Die Farbe stellt dar:");
        colorGroupPanel.add(colorLabel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        renderingGroupPanel.setLayout(new GridLayoutManager(2, 3, new Insets(0, 0, 0, 0), -1, -1));
        settingsPanel.add(renderingGroupPanel, new GridConstraints(2, 0, 1, 3, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(0, -1), new Dimension(0, -1), null, 0, true));
        renderingGroupPanel.add(renderingComboBox, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(0, -1), new Dimension(0, -1), null, 0, false));
        renderingCollapsiblePane = new JXCollapsiblePane();
        renderingCollapsiblePane.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1));
        renderingGroupPanel.add(renderingCollapsiblePane, new GridConstraints(1, 0, 1, 3, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(0, -1), new Dimension(0, -1), null, 1, false));
        renderingExpandButton.setMargin(new Insets(0, 2, 0, 5));
        renderingExpandButton.setText("+");
        renderingGroupPanel.add(renderingExpandButton, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        final JLabel label1 = new JLabel();
        label1.setFont(new Font(label1.getFont().getName(), Font.BOLD, label1.getFont().getSize()));
        label1.setHorizontalAlignment(2);
        label1.setHorizontalTextPosition(2);
        label1.setText("Rendering:");
        renderingGroupPanel.add(label1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        final JSeparator separator2 = new JSeparator();
        settingsPanel.add(separator2, new GridConstraints(1, 0, 1, 3, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 1, false));
        georeferencingGroupPanel.setLayout(new GridLayoutManager(2, 3, new Insets(0, 0, 0, 0), -1, -1));
        settingsPanel.add(georeferencingGroupPanel, new GridConstraints(3, 0, 1, 3, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(0, -1), new Dimension(0, -1), null, 0, true));
        georeferencingGroupPanel.add(georeferencingComboBox, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(0, -1), new Dimension(0, -1), null, 0, false));
        georeferencingCollapsiblePane = new JXCollapsiblePane();
        georeferencingCollapsiblePane.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1));
        georeferencingGroupPanel.add(georeferencingCollapsiblePane, new GridConstraints(1, 0, 1, 3, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(0, -1), new Dimension(0, -1), null, 1, false));
        georeferencingExpandButton.setMargin(new Insets(0, 2, 0, 5));
        georeferencingExpandButton.setText("+");
        georeferencingGroupPanel.add(georeferencingExpandButton, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        final JLabel label2 = new JLabel();
        label2.setFont(new Font(label2.getFont().getName(), Font.BOLD, label2.getFont().getSize()));
        label2.setHorizontalAlignment(2);
        label2.setHorizontalTextPosition(2);
        label2.setText("Georeferencing:");
        georeferencingGroupPanel.add(label2, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        legendPanel = new JPanel();
        legendPanel.setLayout(new GridLayoutManager(2, 1, new Insets(0, 0, 0, 0), -1, -1));
        // A vertical size policy of 0 is GridConstraints.SIZEPOLICY_FIXED, keeping the legend at
        // its preferred height so the scroll pane above takes any spare space.
        contentPanel.add(legendPanel, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, 0, null, null, null, 0, false));
        legendPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4), null));
        // The textual legend sits in row 1 of legendPanel, below the color map container in row 0.
        legendPanel.add(textualLegend, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, 0, new Dimension(0, -1), null, null, 0, false));
        colorMapContainer = new JPanel();
        colorMapContainer.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1));
        legendPanel.add(colorMapContainer, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null, 0, false));
        // setLabelFor ties each bold label to its combo box for accessibility and mnemonics.
        colorLabel.setLabelFor(colorSettingsComboBox);
        label1.setLabelFor(renderingComboBox);
        label2.setLabelFor(georeferencingComboBox);
    }
    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        // Returns contentPanel itself, not the docking wrapper that getMainPanel returns.
        return contentPanel;
    }

    /**
     * Group container with 5 pixels of empty space above and below its content; the color,
     * rendering and georeferencing groups each use one.
     */
    private class GroupPanel extends JXPanel {
        private GroupPanel() {
            super();

            setBorder(new EmptyBorder(5, 0, 5, 0));
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);

            final Graphics2D g2 = (Graphics2D) g;
            g2.setComposite(g2.getComposite());
        }
    }

    public DockingPanel getDockingPanel() {
        // The same object as getMainPanel, typed as DockingPanel.
        return (DockingPanel) dockingPanel;
    }

    public JPanel getColorGroupPanel() {
        // Holds the color label, expand button, column combo box and the collapsible color map
        // settings.
        return colorGroupPanel;
    }

    public JPanel getRenderingGroupPanel() {
        return renderingGroupPanel;
    }

    public JButton getColorExpandButton() {
        return colorExpandButton;
    }

    public JButton getRenderingExpandButton() {
        return renderingExpandButton;
    }

    public void setAnimated(boolean animated) {
        // Applies to all three collapsible panes at once; there is no per-group setting.
        colorCollapsiblePane.setAnimated(animated);
        renderingCollapsiblePane.setAnimated(animated);
        georeferencingCollapsiblePane.setAnimated(animated);
    }

    public ColorMapPanel getColorMapPanel() {
        // Created in the constructor, so it is non-null even before setModel, though it has no
        // model until then.
        return colorMapPanel;
    }

    public MListComboBox getColorSettingsComboBox() {
        // Has no model, and so offers no columns, until setModel runs.
        return colorSettingsComboBox;
    }

    public JPanel getLegend() {
        // The same panel that the copy, export and print menu entries act on.
        return legendPanel;
    }
}

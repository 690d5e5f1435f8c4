/*
 * Builds the main window of a high-dimensional data explorer inside a caller-supplied docking
 * panel, filling it with many linked views and side panels. The constructor first registers table
 * cell renderers and editors for Boolean and URL values in the JIDE managers. It then nests three
 * docking panels and creates most views through one shared SwingHighDFactory, attaching each to a
 * docking bar. setModel later pushes a High_DModel into that factory and into every view, and
 * hands the model's show-filtered, rendering and antialiasing properties to each plot. getActive
 * uses the recorded dockables to work out which view the user is working in.
 */
package com.daltevex.application.high_d.view;

import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.CellEditorFactory;
import com.jidesoft.grid.CellEditorManager;
import com.jidesoft.grid.CellRendererManager;
import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.swing.JideButton;
import com.daltevex.application.high_d.action.High_DActionsModel;
import com.daltevex.application.high_d.configuration.ConfigurationPanel;
import com.daltevex.application.high_d.configuration.DetailsPanel;
import com.daltevex.application.high_d.model.High_DModel;
import com.daltevex.application.high_d.settings.AxesPanel;
import com.daltevex.application.high_d.settings.SettingsPanel;
import com.daltevex.application.high_d.settings.VariablesPanel;
import com.daltevex.application.high_d.view.clustering.ClusteringPanel;
import com.daltevex.cartoplot.DefaultCartoPlotModel;
import com.daltevex.cartoplot.swing.CartoPlotPanel;
import com.daltevex.cartoplot.swing.SwingCartoPlot;
import com.daltevex.cartoplot.swing.georeferencing.SwingGeoReferencingServiceFactory;
import com.daltevex.docking.Dockable;
import com.daltevex.docking.DockingPanel;
import com.daltevex.docking.swing.SwingDockable;
import com.daltevex.docking.swing.SwingDockingPanel;
import com.daltevex.helper.SwingHelper;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.distributions.swing.SwingDistributions;
import com.daltevex.high_d.filters.Filters;
import com.daltevex.high_d.mds.swing.MDS;
import com.daltevex.high_d.mds.swing.MDSPlotPanel;
import com.daltevex.high_d.parallelcoordinates.ParallelCoordinates;
import com.daltevex.high_d.parallelcoordinatesmatrix.ParallelCoordinatesMatrix;
import com.daltevex.high_d.scatterplot.swing.ScatterPlotPanel;
import com.daltevex.high_d.scatterplot.swing.SwingScatterPlot;
import com.daltevex.high_d.scatterplotmatrix.ScatterPlotMatrix;
import com.daltevex.high_d.statistics.Statistics;
import com.daltevex.high_d.statistics.StatisticsDataFrame;
import com.daltevex.high_d.swing.SwingHighDFactory;
import com.daltevex.high_d.table.ShowFilteredDataFrame;
import com.daltevex.high_d.table.Table;
import com.daltevex.high_d.tablelens.TableLens;
import com.daltevex.high_d.treemap.swing.TreeMapConfigurationPanel;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.treemap.SwingTreeMap;
import com.daltevex.treemap.TreeMap;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.swing.table.SimpleTableCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.security.AccessControlException;
import java.text.Format;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.CellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Not a Swing component itself: it fills the docking panel given to its constructor and keeps a
 * reference to each view so that setModel and the getters can reach them later; R and C are only
 * passed through to the generic views and the factory.
 */
public class High_DMainPanel<R, C> {

    // Left : Configuration
    final private ConfigurationPanel configurationPanel;

    // Left : Settings
    private SettingsPanel settingsPanel;

    // Left : Axes
    final private AxesPanel axesPanel;

    // Left : Details
    final private DetailsPanel detailsPanel;

    // Left : Variables
    private VariablesPanel variablesPanel;

    // Left : Clustering
    private ClusteringPanel clusteringPanel;

    /**
     * Read for the expert-mode flag, which controls timing display and the optional panels, and
     * for the about and copy actions.
     */
    private final High_DActionsModel actionsModel;

    private final ResourcesModel resourcesModel;

    private final RenderingHintsModel renderingHints;

    /**
     * The outermost panel: its west bar holds the side panels (Axes, Configuration, Settings,
     * Variables, Details, Clustering), and its inner component is the mid panel built in the
     * constructor.
     */
    private final DockingPanel dockingPanel;

    /**
     * Kept so setModel can deactivate the Categories view when the axis order is empty.
     */
    final private Dockable categoriesDockable;

    /**
     * Kept apart from the list because getActive gives this view priority over the other active
     * dockables.
     */
    final private SwingDockable parallelCoordinatesDockable;

    /**
     * Created once in the constructor and never replaced there; it creates the factory-built
     * views, and in setModel it receives the data frames and produces the per-view models.
     */
    private SwingHighDFactory<R, C, Object> highDFactory;

    private final ParallelCoordinates<JComponent, Color, R, C> parallelCoordinates;

    private final SwingDistributions distributions;

    private final TableLens<JComponent, Color, R, C> tableLens;

    private final ScatterPlotPanel scatterPlotPanel;

    private final ParallelCoordinatesMatrix<JComponent, Color, R, C> parallelCoordinatesMatrix;

    private final MDSPlotPanel mdsPanel;

    private final ScatterPlotMatrix<JComponent, Color, R, C> scatterPlotMatrix;

    final private Table<JComponent, Color, Format, R, C, Object> table;

    final private Statistics<JComponent, Color, Format, R, C, Object> statistics;

    final private CartoPlotPanel cartoPlotPanel;

    /**
     * Wraps a tree map that is built directly rather than through the factory; its model is
     * supplied later by setModel.
     */
    final private TreeMapConfigurationPanel treeMapPanel;

    final private Filters<JComponent, Color, R, C, Object> filters;

    /**
     * Activated by setModel when the data has a valid geo-referencing service, and exposed through
     * getCartoPlotDockable.
     */
    final private SwingDockable cartoPlotDockable;

    /**
     * Views that getActive may return, in the order they are added; Filters, Statistics and the
     * west-bar side panels are not added, so getActive never returns them.
     */
    private final java.util.List<SwingDockable> dockables = new ArrayList<SwingDockable>();

    /**
     * Work runs in a fixed order: global cell renderer and editor registration, then the docking
     * layout, then the factory, and only then the views that the factory creates. Every final view
     * field is assigned on each path; the Clustering panel is the only one whose creation may fail
     * without stopping construction.
     */
    public High_DMainPanel(final DockingPanel dockingPanel, final High_DActionsModel actionsModel, final ResourcesModel resourcesModel, RenderingHintsModel renderingHints, final MutableProperty<ColorTheme<Color>> property) {
        this.dockingPanel = dockingPanel;
        this.actionsModel = actionsModel;
        this.resourcesModel = resourcesModel;
        this.renderingHints = renderingHints;

        // The renderer and editor registrations change JIDE's global managers; any
        // AccessControlException or other RuntimeException is printed and construction goes on
        // without them, so the layout is still built.
        try {
            // Defaults are installed before the Boolean and URL entries so that these entries
            // replace the defaults rather than being replaced by them.
            CellRendererManager.initDefaultRenderer();
            CellRendererManager.registerRenderer(Boolean.class, new BooleanCheckBoxCellRenderer());
            CellEditorManager.initDefaultEditor();
            // Each request for a Boolean editor gets a new DefaultCellEditor built around a
            // checkbox renderer.
            CellEditorManager.registerEditor(Boolean.class, new CellEditorFactory() {
                public CellEditor create() {
                    return new DefaultCellEditor(new BooleanCheckBoxCellRenderer());
                }
            });
            // One instance serves as both renderer and editor for URL cells; a null cell value is
            // replaced by an empty string before the superclass is asked for a component.
            final HyperlinkTableCellEditorRenderer linkRenderer = new HyperlinkTableCellEditorRenderer() {

                private final SimpleTableCellRenderer defaultRenderer = new SimpleTableCellRenderer();

                @Override
                public Component getTableCellEditorComponent(final JTable jTable, Object value, boolean isSelected, int row, int column) {
                    if (value == null) {
                        value = "";
                    }

                    if (value != null) {
                        return super.getTableCellEditorComponent(jTable, value, isSelected, row, column);
                    } else {
                        return null;
                    }
                }

                @Override
                public Component getTableCellRendererComponent(final JTable jTable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    if (value == null) {
                        value = "";
                    }
                    if (value != null) {
                        return super.getTableCellRendererComponent(jTable, value, isSelected, hasFocus, row, column);
                    } else {
                        return defaultRenderer;
                    }
                }
            };
            // Clicking a link reads the button's text as a URL and opens it in the system browser;
            // null or empty text does nothing.
            linkRenderer.setActionListener(new ActionListener() {
                public void actionPerformed(final ActionEvent event) {
                    final Object source = event.getSource();
                    try {
                        final String text = ((JideButton) source).getText();
                        if (text != null && text.length() > 0) {
                            // Text that is not a valid URL throws MalformedURLException, which the
                            // outer catch prints.
                            final URL url = new URL(text);
                            Class desktopClass;
                            try {
                                // java.awt.Desktop is reached only through reflection, so on a
                                // runtime without that class the ClassNotFoundException branch
                                // below silently does nothing.
                                desktopClass = Class.forName("java.awt.Desktop");
                                // When the desktop is not supported, the click has no effect.
                                if ((Boolean) desktopClass.getMethod("isDesktopSupported", (Class[]) null).invoke(null, (Object[]) null)) {
                                    final Object desktop = desktopClass.getMethod("getDesktop", (Class[]) null).invoke(null, (Object[]) null);

                                    // Desktop.Action is a nested enum; its BROWSE constant is read
                                    // as a static field and passed to isSupported.
                                    final Class actionClass = Class.forName("java.awt.Desktop$Action");
                                    final Method isSupportedMethod = desktopClass.getMethod("isSupported", actionClass);
                                    final Object browseAction = actionClass.getField("BROWSE").get(null);
                                    if ((Boolean) isSupportedMethod.invoke(desktop, browseAction)) {
                                        final Method browseMethod = desktopClass.getMethod("browse", URI.class);
                                        // The browse call is wrapped in an action that is invoked
                                        // straight away with a synthetic event, so the browser
                                        // opens on the same thread that handled the click.
                                        AbstractAction abstractAction = new AbstractAction() {
                                            public void actionPerformed(ActionEvent actionEvent) {
                                                try {
                                                    // A URL that cannot be converted to a URI, or an
                                                    // exception thrown by browse (wrapped in
                                                    // InvocationTargetException), is printed rather than
                                                    // passed on.
                                                    final URI uri = url.toURI();
                                                    browseMethod.invoke(desktop, uri);
                                                } catch (InvocationTargetException e) {
                                                    e.printStackTrace();
                                                } catch (Exception e1) {
                                                    e1.printStackTrace();
                                                }
                                            }
                                        };
                                        abstractAction.actionPerformed(new ActionEvent(this, 0, null));
                                    }
                                }
                            }
                            catch (ClassNotFoundException e) {
                                // Desktop API not available
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }
            });
            // From here on, JIDE tables show values of type URL as clickable links.
            CellRendererManager.registerRenderer(URL.class, linkRenderer);
            // The factory hands back the same shared instance on every call, so every URL editor
            // uses the one link component and its listener.
            CellEditorManager.registerEditor(URL.class, new CellEditorFactory() {
                public CellEditor create() {
                    return linkRenderer;
                }
            });
        } catch (AccessControlException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        // Layout is three nested docking panels: the outer panel holds the mid panel, which holds
        // the right panel. The mid panel's south bar carries the five plots, the right panel's
        // north bar carries Categories, Statistics, Table, TreeMap and CartoPlot, and its east bar
        // carries Scatter Plot and MDS. The numbers are divider sizes passed to the docking
        // library.
        dockingPanel.setOrientation(false);
        dockingPanel.setVerticalFirstDividerSize(250);

        final SwingDockingPanel midPanel = new SwingDockingPanel();
        midPanel.setOrientation(false);
        midPanel.setHorizontalLastDividerSize(335);
        dockingPanel.setInnerComponent(midPanel);

        final SwingDockingPanel rightPanel = new SwingDockingPanel();
        rightPanel.setOrientation(false);
        rightPanel.setVerticalLastDividerSize(250);
        midPanel.setInnerComponent(rightPanel);

        // The colour theme property is set before any view is created, so every view the factory
        // builds is created after the theme is in place.
        highDFactory = new SwingHighDFactory<R, C, Object>();
        highDFactory.setColorTheme(property);

        // Parallel Coordinates
        {
            // Each plot block follows the same steps: create the view, show timing only in expert
            // mode, wrap its native component in a scroll pane, build a dockable with an icon
            // loaded from the resources, attach it to a bar and record it in dockables.
            final String name = "Parallel Coordinates";
            parallelCoordinates = highDFactory.createParallelCoordinates();
            parallelCoordinates.getView().setShowTiming(actionsModel.isExpertMode());
            parallelCoordinatesDockable = createDockable(new JScrollPane((Component) parallelCoordinates.getNativeComponent()), name, new ImageIcon(resourcesModel.getUrl("high-d16x16.png")));
            midPanel.getSouthDockingBar().attach(parallelCoordinatesDockable);
            dockables.add(parallelCoordinatesDockable);
        }

        // TablePlot
        {
            final String name = "TablePlot";
            tableLens = highDFactory.createTableLens();
            tableLens.getView().setShowTiming(actionsModel.isExpertMode());
            final SwingDockable dockable = createDockable(new JScrollPane((Component) tableLens.getNativeComponent()), name, new ImageIcon(resourcesModel.getUrl("tablelens16x16.png")));
            midPanel.getSouthDockingBar().attach(dockable);
            dockables.add(dockable);
        }

        // Distributions
        {
            final String name = "Distributions";
            distributions = highDFactory.createDistributions();
            // Distributions and the scatter plot matrix expose show-timing as a property, so the
            // flag is set through setValue instead of a plain setter.
            distributions.getView().getShowTiming().setValue(actionsModel.isExpertMode());
            final SwingDockable distributionsDockable = createDockable(new JScrollPane(distributions.getNativeComponent()), name, new ImageIcon(resourcesModel.getUrl("distribution16x16.png")));

            midPanel.getSouthDockingBar().attach(distributionsDockable);
            dockables.add(distributionsDockable);
        }

        // ScatterPlotMatrix
        {
            final String name = "Scatter Plot Matrix";
            scatterPlotMatrix = highDFactory.createScatterPlotMatrix();
            scatterPlotMatrix.getView().getShowTiming().setValue(actionsModel.isExpertMode());
            final SwingDockable scatterPlotMatrixDockable = createDockable(new JScrollPane((Component) scatterPlotMatrix.getNativeComponent()), name, new ImageIcon(resourcesModel.getUrl("scatterplotmatrix16x16.png")));

            midPanel.getSouthDockingBar().attach(scatterPlotMatrixDockable);
            dockables.add(scatterPlotMatrixDockable);
        }

        // ParallelCoordinatesMatrix
        {
            final String name = "Parallel Coordinates Matrix";
            parallelCoordinatesMatrix = highDFactory.createParallelCoordinatesMatrix();
            parallelCoordinatesMatrix.getView().setShowTiming(actionsModel.isExpertMode());
            final SwingDockable parallelCoordinatesMatrixDockable = createDockable(new JScrollPane((Component) parallelCoordinatesMatrix.getNativeComponent()), name, new ImageIcon(resourcesModel.getUrl("pcm16x16.png")));
            midPanel.getSouthDockingBar().attach(parallelCoordinatesMatrixDockable);
            dockables.add(parallelCoordinatesMatrixDockable);
        }

        // Filters
        {
            // The filters view is docked without a scroll pane under the title Categories and is
            // not recorded in dockables.
            filters = highDFactory.createFilters();

            final String name = "Categories";
            categoriesDockable = createDockable((JComponent) filters.getNativeComponent(), name, new ImageIcon(resourcesModel.getUrl("filters16x16.png")));
            rightPanel.getNorthDockingBar().attach(categoriesDockable);
        }

        // Statistics
        {
            // Statistics is docked without a scroll pane and, like Filters, is not recorded in
            // dockables.
            statistics = highDFactory.createStatistics();

            final String name = "Statistics";
            final SwingDockable dockable = createDockable((JComponent) statistics.getNativeComponent(), name, new ImageIcon(resourcesModel.getUrl("variables16x16.png")));
            rightPanel.getNorthDockingBar().attach(dockable);
        }

        // Axes Panel
        {
            final String name = "Axes";
            axesPanel = new AxesPanel<Object, Object>();
            final SwingDockable axesDockable = createDockable(axesPanel, name, new ImageIcon(resourcesModel.getUrl("axis16x16.png")));
            dockingPanel.getWestDockingBar().attach(axesDockable);
        }

        // Configuration Panel
        {
            final String name = "Configuration";
            // The configuration panel gets this main panel and a null argument; unlike the other
            // west-bar panels it is attached and then marked inactive.
            configurationPanel = new ConfigurationPanel(this, actionsModel, actionsModel.getAboutAction(), null, resourcesModel.getPropertiesModel(), renderingHints);
            final SwingDockable configurationDockable = createDockable(configurationPanel.getMainPanel(), name, new ImageIcon(resourcesModel.getUrl("configurableAppearance16.png")));
            dockingPanel.getWestDockingBar().attach(configurationDockable);
            dockingPanel.getWestDockingBar().setActive(configurationDockable, false);
        }

        // Settings and Variables exist only in expert mode; otherwise their fields stay null,
        // which is why updateUI and setModel test them before use.
        if (actionsModel.isExpertMode()) {
            // Settings Panel
            {
                final String name = "Settings";
                settingsPanel = new SettingsPanel(actionsModel, actionsModel.getAboutAction(), renderingHints, resourcesModel.getPropertiesModel());
                final SwingDockable settingsDockable = createDockable(settingsPanel, name, new ImageIcon(resourcesModel.getUrl("settings16x16.png")));
                dockingPanel.getWestDockingBar().attach(settingsDockable);
            }
        }

        if (actionsModel.isExpertMode()) {
            // Variables Panel
            {
                final String name = "Variables";
                variablesPanel = new VariablesPanel<Object, Object>(this);
                final SwingDockable variablesDockable = createDockable(variablesPanel, name, new ImageIcon(resourcesModel.getUrl("variables16x16.png")));
                dockingPanel.getWestDockingBar().attach(variablesDockable);
            }
        }

        // Details Panel
        {
            final String name = "Details";
            // Details receives this main panel and is always created; setModel gives it the model
            // but the null branch does not reset it.
            detailsPanel = new DetailsPanel(this);
            final SwingDockable detailsDockable = createDockable(detailsPanel.getMainPanel(), name, new ImageIcon(resourcesModel.getUrl("toolWindowDatabaseConsole.png")));
            dockingPanel.getWestDockingBar().attach(detailsDockable);
        }

        // Clustering
        try {
            // Creation is inside a try that catches NoClassDefFoundError: if a class the
            // clustering panel needs cannot be loaded, the panel is skipped, nothing is attached
            // and clusteringPanel stays null, which later code checks for.
            final String name = "Clustering";
            clusteringPanel = new ClusteringPanel<Object, Object>();
            final SwingDockable clusteringDockable = createDockable(clusteringPanel, name, new ImageIcon(resourcesModel.getUrl("k16x16.png")));
            dockingPanel.getWestDockingBar().attach(clusteringDockable);
        } catch (NoClassDefFoundError ex) {
        }

        // Table
        {
            final String name = "Table";
            // Unlike Filters and Statistics, the table view is recorded in dockables, so getActive
            // can return it.
            table = highDFactory.createTable();
            final SwingDockable dockable = createDockable((JComponent) table.getNativeComponent(), name, new ImageIcon(resourcesModel.getUrl("table16x16.png")));
            rightPanel.getNorthDockingBar().attach(dockable);
            dockables.add(dockable);
        }

        // TreeMap
        {
            final String name = "TreeMap";
            // The tree map is built directly, not by the factory; it gets its model from
            // factory.createTreeMapModel only when setModel runs.
            final TreeMap treeMap = new SwingTreeMap();
            treeMap.getView().setShowTiming(actionsModel.isExpertMode());
            treeMapPanel = new TreeMapConfigurationPanel(treeMap);
            final SwingDockable dockable = createDockable(treeMapPanel, name, new ImageIcon(resourcesModel.getUrl("treemap16x16.png")));
            rightPanel.getNorthDockingBar().attach(dockable);
            dockables.add(dockable);
        }

        // CartoPlot
        {
            // The carto plot is not built by the factory, so the factory's colour theme is copied
            // into its view by hand.
            final SwingCartoPlot cartoPlot = new SwingCartoPlot();
            cartoPlot.getView().setShowTiming(actionsModel.isExpertMode());
            cartoPlot.getView().setColorTheme(highDFactory.getColorTheme());
            cartoPlotPanel = new CartoPlotPanel(cartoPlot);

            final String name = "CartoPlot";
            cartoPlotDockable = createDockable(cartoPlotPanel, name, new ImageIcon(resourcesModel.getUrl("cartoplot16x16.png")));
            rightPanel.getNorthDockingBar().attach(cartoPlotDockable);
            dockables.add(cartoPlotDockable);
        }

        // Scatter plot
        {
            final String name = "Scatter Plot";
            // The cast is needed because ScatterPlotPanel takes a SwingScatterPlot, while the
            // factory's declared return type is broader.
            final SwingScatterPlot scatterPlot = (SwingScatterPlot) highDFactory.createScatterPlot();
            scatterPlot.getView().setShowTiming(actionsModel.isExpertMode());
            scatterPlotPanel = new ScatterPlotPanel(scatterPlot);
            final SwingDockable scatterPlotDockable = createDockable(scatterPlotPanel, name, new ImageIcon(resourcesModel.getUrl("scatterplot16x16.png")));
            // Adds a button to the Scatter Plot title bar that opens another, independent scatter
            // plot each time it is clicked.
            final SwingDockable.TitleButton createButton = new SwingDockable.TitleButton(new ImageIcon(resourcesModel.getUrl("add.png")));
            createButton.addActionListener(new ActionListener() {
                public void actionPerformed(final ActionEvent e) {
                    // Add new scatter plot
                    final SwingScatterPlot scatterPlot = (SwingScatterPlot) highDFactory.createScatterPlot();
                    final ScatterPlotPanel scatterPlotPanel = new ScatterPlotPanel(scatterPlot);
                    // The new dockable's component is given the size of the original scatter
                    // plot's component, so the copy opens at the same size.
                    final java.awt.Dimension dimension = scatterPlotDockable.getComponent().getSize();
                    final SwingDockable dockable = createDockable(scatterPlotPanel, name, new ImageIcon(resourcesModel.getUrl("scatterplot16x16.png")));
                    dockable.getComponent().setSize(dimension);
                    rightPanel.getNorthDockingBar().attach(dockable);

                    // Remembers the first north-bar dockable that is active before the new plot is
                    // floated, then reactivates it afterwards, so the view that was showing stays
                    // active.
                    Dockable activeDockable = null;
                    for (Dockable northDockable : rightPanel.getNorthDockingBar().getDockables()) {
                        if (rightPanel.getNorthDockingBar().isActive(northDockable)) {
                            activeDockable = northDockable;
                            break;
                        }
                    }

                    rightPanel.getNorthDockingBar().setFloating(dockable, true);

                    if (activeDockable != null) {
                        rightPanel.getNorthDockingBar().setActive(activeDockable, true);
                    }
                }
            });
            // The button goes in at index 2 of the dockable's title bar, among the title bar's
            // existing controls.
            scatterPlotDockable.getTitledBar().add(createButton, 2);
            rightPanel.getEastDockingBar().attach(scatterPlotDockable);
            dockables.add(scatterPlotDockable);
        }

        // MDS
        {
            // Built by the factory like the other plots and wrapped in MDSPlotPanel; its model is
            // a scatter-plot model that the factory creates in setModel.
            final MDS mds = highDFactory.createMDS();
            mds.getView().setShowTiming(actionsModel.isExpertMode());
            mdsPanel = new MDSPlotPanel(mds);
            final String name = "Multidimensional Scaling";
            final SwingDockable mdsDockable = createDockable(mdsPanel, name, new ImageIcon(resourcesModel.getUrl("mds16x16.png")));
            rightPanel.getEastDockingBar().attach(mdsDockable);
            dockables.add(mdsDockable);
        }

        // Bind copy action
        actionsModel.getCopyAction().setComponent((Component) parallelCoordinates.getNativeComponent());
    }


    /**
     * Re-applies the current look and feel to the component trees of the Settings, Axes and
     * Clustering panels; the null checks cover panels that expert mode or a failed class load left
     * uncreated.
     */
    public void updateUI() {
        if (settingsPanel != null) {
            SwingUtilities.updateComponentTreeUI(settingsPanel);
        }
        if (axesPanel != null) {
            SwingUtilities.updateComponentTreeUI(axesPanel);
        }
        if (clusteringPanel != null) {
            SwingUtilities.updateComponentTreeUI(clusteringPanel);
        }
    }

    /**
     * A non-null model is wired into every view; null only clears a subset. The factory receives
     * the data frames, visual and axis hierarchies first because the create*Model calls further
     * down are made after it.
     */
    public void setModel(final High_DModel<R, C> model) {
        if (model != null) {

            // The annotation frame is cast to StatisticsDataFrame, so a model holding any other
            // frame type makes this call throw ClassCastException.
            highDFactory.setDataFrame(model.getDataFrame(), model.getSubsetDataFrame(), (StatisticsDataFrame) model.getAnnotationDataFrame(), model.getVisual(), model.getAxisHierarchy(), model.getFiltersAxisHierarchy());
            highDFactory.setInteractionMode(model.getInteractionMode());
            filters.setInteractionMode(model.getInteractionMode());
            distributions.getView().setInteractionMode(model.getInteractionMode());

            // The root group of the parallel coordinates axis hierarchy is shared by the table and
            // the statistics view, and its axis order decides below whether Categories stays
            // active.
            final AxisGroupModel axisGroupModel = (AxisGroupModel) model.getParallelCoordinatesModel().getAxisHierarchy().getAxisGroupHierarchy().getRoot();

            // Filters use the separate filters axis hierarchy rather than the parallel coordinates
            // one, and get the subset frame instead of the full frame.
            filters.setModel(model.getSubsetDataFrame(), model.getVisual(), (AxisGroupModel) model.getFiltersAxisHierarchy().getAxisGroupHierarchy().getRoot(), null);
            parallelCoordinates.setModel(model.getParallelCoordinatesModel());
            distributions.setModel(highDFactory.createDistributionsModel());
            tableLens.setModel(highDFactory.createTableLensModel());
            parallelCoordinatesMatrix.setModel(highDFactory.createParallelCoordinatesMatrixModel());
            // The table is given a ShowFilteredDataFrame built from the subset frame and the full
            // frame, and the show-filtered property is passed to it further down.
            table.setModel(new ShowFilteredDataFrame(model.getSubsetDataFrame(), model.getDataFrame()), model.getVisual(), axisGroupModel);
            statistics.setModel(model.getDataFrame(), model.getVisual(), axisGroupModel);
            // The carto model uses the default geo-referencing service that the factory returns
            // for this data frame; its validity decides below whether the CartoPlot view is
            // activated.
            cartoPlotPanel.setModel(new DefaultCartoPlotModel(model.getDataFrame(), model.getVisual(), SwingGeoReferencingServiceFactory.getInstance(model.getDataFrame()).getDefault()));

            if (treeMapPanel != null) {
                treeMapPanel.setModel(highDFactory.createTreeMapModel());
            }

            configurationPanel.setModel(model);
            if (settingsPanel != null) {
                settingsPanel.setModel(model);
            }
            axesPanel.setModel(highDFactory);
            detailsPanel.setModel(model);

            if (variablesPanel != null) {
                variablesPanel.setModel(model);
            }

            scatterPlotPanel.setModel(highDFactory.createScatterPlotModel());
            mdsPanel.setModel(highDFactory.createMDSScatterPlotModel());
            scatterPlotMatrix.setModel(highDFactory.createScatterPlotMatrixModel());

            if (clusteringPanel != null) {
                clusteringPanel.setModel(model, highDFactory);
            }

            // For example, when the axis order reports a size of 0, the Categories dockable is
            // deactivated on its bar; otherwise its state is left as it is.
            if (axisGroupModel.getAxisOrder().sizeAll() == 0) {
                categoriesDockable.getDockingBar().setActive(categoriesDockable, false);
            }

            // The CartoPlot view is activated only when the service is non-null and reports itself
            // valid; in any other case its state is left unchanged.
            if (cartoPlotPanel != null) {
                if (cartoPlotPanel.getCartoPlot().getModel().getGeoReferencingService() != null && cartoPlotPanel.getCartoPlot().getModel().getGeoReferencingService().isValid()) {
                    cartoPlotDockable.getDockingBar().setActive(cartoPlotDockable, true);
                }
            }

            // Eight views get the model's show-filtered property; the table lens gets it in both
            // its model and its view, and the table gets it further down.
            parallelCoordinates.getView().setShowFiltered(model.getShowFiltered());
            parallelCoordinatesMatrix.getView().setShowFiltered(model.getShowFiltered());
            scatterPlotMatrix.getView().setShowFiltered(model.getShowFiltered());
            scatterPlotPanel.getScatterPlot().getView().setShowFiltered(model.getShowFiltered());
            mdsPanel.getMDS().getView().setShowFiltered(model.getShowFiltered());
            cartoPlotPanel.getCartoPlot().getView().setShowFiltered(model.getShowFiltered());
            tableLens.getModel().setShowFiltered(model.getShowFiltered());
            tableLens.getView().setShowFiltered(model.getShowFiltered());
            distributions.getView().setShowFiltered(model.getShowFiltered());
            // The tree map settings take a plain boolean with the opposite meaning, so a listener
            // mirrors the property: show-filtered true sets hideFilterResults to false.
            model.getShowFiltered().addPropertyListener(new PropertyListener<Boolean>() {
                public void propertyChanged(PropertyEvent<Boolean> booleanPropertyEvent) {
                    treeMapPanel.getTreeMap().getModel().getSettings().setHideFilterResults(!model.getShowFiltered().getValue());
                }
            });
            // Sets the tree map's initial value here, because the listener only runs when the
            // property later changes.
            treeMapPanel.getTreeMap().getModel().getSettings().setHideFilterResults(!model.getShowFiltered().getValue());

            table.setShowFiltered(model.getShowFiltered());

            // The same rendering property object goes to all eight plot views.
            parallelCoordinates.getView().setRendering(model.getRendering());
            parallelCoordinatesMatrix.getView().setRendering(model.getRendering());
            scatterPlotMatrix.getView().setRendering(model.getRendering());
            scatterPlotPanel.getScatterPlot().getView().setRendering(model.getRendering());
            mdsPanel.getMDS().getView().setRendering(model.getRendering());
            cartoPlotPanel.getCartoPlot().getView().setRendering(model.getRendering());
            tableLens.getView().setRendering(model.getRendering());
            distributions.getView().setRendering(model.getRendering());


            // Antialiasing is passed in the same way to the same eight views.
            parallelCoordinates.getView().setAntialiasing(model.getAntialiasing());
            parallelCoordinatesMatrix.getView().setAntialiasing(model.getAntialiasing());
            scatterPlotMatrix.getView().setAntialiasing(model.getAntialiasing());
            scatterPlotPanel.getScatterPlot().getView().setAntialiasing(model.getAntialiasing());
            mdsPanel.getMDS().getView().setAntialiasing(model.getAntialiasing());
            cartoPlotPanel.getCartoPlot().getView().setAntialiasing(model.getAntialiasing());
            tableLens.getView().setAntialiasing(model.getAntialiasing());
            distributions.getView().setAntialiasing(model.getAntialiasing());

            // Geometry is passed only to the parallel coordinates view.
            parallelCoordinates.getView().setGeometry(model.getGeometry());
        } else {
            // Only these views and panels receive null; the distributions, table, statistics,
            // carto plot, tree map, configuration and details views keep the model they last had.
            filters.setModel(null, null, null, null);
            parallelCoordinates.setModel(null);
            tableLens.setModel(null);
            parallelCoordinatesMatrix.setModel(null);
            if (settingsPanel != null) {
                settingsPanel.setModel(null);
            }
            axesPanel.setModel(null);
            if (variablesPanel != null) {
                variablesPanel.setModel(null);
            }
            scatterPlotPanel.setModel(null);
            mdsPanel.setModel(null);
            scatterPlotMatrix.setModel(null);
            if (clusteringPanel != null) {
                clusteringPanel.setModel(null, null);
            }
        }
    }

    /**
     * All dockables are created through this helper, which only builds a SwingDockable with the
     * given title and icon.
     */
    private SwingDockable createDockable(final JComponent component, final String name, final Icon icon) {
        return new SwingDockable(component, name, icon);
    }

    /**
     * Picks a view in three steps: first the recorded view that contains the keyboard focus owner,
     * then the parallel coordinates view if it is active, then the first active view in dockables
     * order. It returns null if none of these match. For example, with focus inside the table, the
     * table's component is returned even when parallel coordinates is active.
     */
    public Component getActive() {
        final Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        for (SwingDockable dockable : dockables) {
            if (SwingHelper.isDescendingFrom(focusOwner, dockable.getComponent())) {
                return dockable.getComponent();
            }
        }

        // Checked before the general loop, so that when parallel coordinates and, say, the table
        // are both active and neither has focus, parallel coordinates wins.
        if (parallelCoordinatesDockable.getDockingBar().isActive(parallelCoordinatesDockable)) {
            return parallelCoordinatesDockable.getComponent();
        }

        for (SwingDockable dockable : dockables) {
            if (dockable.getDockingBar().isActive(dockable)) {
                return dockable.getComponent();
            }
        }

        return null;
    }

    /**
     * Returns the configuration panel that the constructor created for this main panel.
     */
    public ConfigurationPanel getConfiguration() {
        return configurationPanel;
    }

    /**
     * The view is returned with wildcard type arguments, so callers do not need to know R and C.
     */
    public ParallelCoordinates<JComponent, Color, ?, ?> getParallelCoordinates() {
        return parallelCoordinates;
    }

    /**
     * Returns the table view, with its row and column types and a Format type for its cell values.
     */
    public Table<JComponent, Color, Format, R, C, Object> getTable() {
        return table;
    }

    /**
     * Returns the carto plot panel, whose model setModel replaces.
     */
    public CartoPlotPanel getCartoPlot() {
        return cartoPlotPanel;
    }

    /**
     * Returns the dockable that setModel activates when the geo-referencing service is valid.
     */
    public SwingDockable getCartoPlotDockable() {
        return cartoPlotDockable;
    }

    /**
     * Returns the filters view with a raw type, so callers lose its type arguments.
     */
    public Filters getFilters() {
        return filters;
    }
}

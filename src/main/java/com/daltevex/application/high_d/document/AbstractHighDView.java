/*
 * Builds a docked multi-plot workspace over one data frame and fills a menu bar with commands that
 * act on it. The constructor hands the document's data frame to the factory before anything else,
 * because the rendering choice and every plot are taken from the factory afterwards. All plots and
 * menu commands share the factory's state: selection, coloring, filter, subset frame, axis
 * intervals and display options. As a result, a command run from any menu is seen by every docked
 * view. `customize` fills the menus through overridable hooks, and the paint entries route through
 * `PaintCommand` to `paintElements`.
 */
package com.daltevex.application.high_d.document;

import com.daltevex.application.menu.CPMenu;
import com.daltevex.application.menu.CPMenuBar;
import com.daltevex.cartoplot.CartoPlot;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.docking.AttachAnchor;
import com.daltevex.docking.DockingPanel;
import com.daltevex.high_d.HighDFactory;
import com.daltevex.high_d.axis.Alignment;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.filters.Filters;
import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.high_d.parallelcoordinates.ParallelCoordinates;
import com.daltevex.high_d.parallelcoordinates.geometry.Geometry;
import com.daltevex.high_d.tablelens.TableLens;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.igraphics.colortheme.DarkColorTheme;
import com.daltevex.igraphics.colortheme.LightColorTheme;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Generic over the UI toolkit's component, color and format types, so one layout and menu set can
 * serve any toolkit that has a matching factory.
 */
public abstract class AbstractHighDView<Component, Color, Format> implements HighDView<Component> {
    /**
     * The only route to shared state; every command below reads or changes the selection, coloring
     * and filters through this field rather than through the plots.
     */
    protected HighDFactory<Component, Color, Format, Integer, String, ?> factory;
    /**
     * The instance installed in the constructor is also offered as a choice in the Color Theme
     * radio, so the initial value is one of the radio's options.
     */
    final LightColorTheme<Color> lightTheme;
    /**
     * Kept past construction because the Options menu binds its view's geometry.
     */
    private final ParallelCoordinates<Component, Color, Integer, String> parallelCoordinates;
    /**
     * Kept so both Reset commands can reset the category filters.
     */
    private final Filters<Component, Color, Integer, String, ?> filters;
    private final DockingPanel<Component> docking;

    /**
     * The data frame must be set first: the row-count test and every create call below read it
     * from the factory.
     */
    public AbstractHighDView(HighDFactory<Component, Color, Format, Integer, String, ?> factory, DockingPanel<Component> docking, HighDDocument document) {
        this.factory = factory;
        this.docking = docking;

        // Data
        factory.setDataFrame(document.getDataFrame());

        lightTheme = new LightColorTheme<>(factory.getCPFactory());
        factory.getColorTheme().setValue(lightTheme);

        // Chooses the starting rendering mode from the row count. For example, 1000 rows gives
        // Density and 499 gives AlphaBlended; the Rendering radio in the Options menu can change
        // it later.
        if (factory.getDataFrame().getRowCount() >= 500) {
            factory.getRendering().setValue(CPCanvas.Rendering.Density);
        } else {
            factory.getRendering().setValue(CPCanvas.Rendering.AlphaBlended);
        }

        // Create plots
        parallelCoordinates = factory.createParallelCoordinates();
        parallelCoordinates.getModel();
        parallelCoordinates.getView().setShowTiming(true);
        parallelCoordinates.getView().getAlignment().setValue(Alignment.Center);
        // Created here but docked only after the four top panels.
        TableLens lens = factory.createTableLens();
        filters = factory.createFilters();

        {
            // Each native component is wrapped in a titled naked dockable, and each wrapper is
            // attached in call order. The first four go to the top anchor, the remaining five to
            // the bottom.
            docking.attach(docking.createNakedDockable(filters.getNativeComponent(), "Categories"), AttachAnchor.TOP);

            docking.attach(docking.createNakedDockable(factory.createStatistics().getNativeComponent(), "Statistics"), AttachAnchor.TOP);

            // The table is built over every column of the data frame.
            docking.attach(docking.createNakedDockable(factory.forColumns(factory.getDataFrame().columns()).createTable().getNativeComponent(), "Table"), AttachAnchor.TOP);

            docking.attach(docking.createNakedDockable(factory.createScatterPlot().getNativeComponent(), "Scatter Plot"), AttachAnchor.TOP);

            docking.attach(docking.createNakedDockable(parallelCoordinates.getView().getNativeComponent(), "Parallel Coordinates"), AttachAnchor.BOTTOM);

            docking.attach(docking.createNakedDockable(lens.getView().getNativeComponent(), "TablePlot"), AttachAnchor.BOTTOM);

            docking.attach(docking.createNakedDockable(factory.createDistributions().getNativeComponent(), "Distributions"), AttachAnchor.BOTTOM);

            docking.attach(docking.createNakedDockable(factory.createScatterPlotMatrix().getNativeComponent(), "Scatter Plot Matrix"), AttachAnchor.BOTTOM);
            docking.attach(docking.createNakedDockable(factory.createParallelCoordinatesMatrix().getNativeComponent(), "Parallel Coordinates Matrix"), AttachAnchor.BOTTOM);
        }
    }

    /**
     * Passes the factory's shared option holders, so a carto plot follows the same filtered-row,
     * antialiasing, rendering and theme settings as the other views.
     */
    public void customizeCartoPlot(CartoPlot cartoPlot) {
        cartoPlot.getView().setShowFiltered(factory.getShowFiltered());
        cartoPlot.getView().setAntialiasing(factory.getAntialiasing());
        cartoPlot.getView().setRendering(factory.getRendering());
        cartoPlot.getView().setColorTheme(factory.getColorTheme());
    }

    /**
     * Adds six menus in a fixed order, each filled by a protected hook that a subclass can
     * override.
     */
    public void customize(CPMenuBar<Component> menuBar) {
        // Edit menu
        CPMenu<Component> editMenu = menuBar.addMenu("Edit");
        customizeEditMenu(editMenu);

        // Select menu
        CPMenu<Component> selectMenu = menuBar.addMenu("Select");
        customizeSelectMenu(selectMenu);

        // Filter menu
        CPMenu<Component> filterMenu = menuBar.addMenu("Filter");
        customizeFilterMenu(filterMenu);

        // Paint menu
        CPMenu<Component> paintMenu = menuBar.addMenu("Paint");
        customizePaintMenu(paintMenu);

        // Interaction menu
        CPMenu<Component> interactionMenu = menuBar.addMenu("Interaction");
        customizeInteractionMenu(interactionMenu);

        // Options menu
        CPMenu<Component> optionsMenu = menuBar.addMenu("Options");
        customizeOptionsMenu(optionsMenu);
    }

    /**
     * The full reset: it clears axis intervals, filters, the subset frame, the selection and the
     * coloring. The Filter menu's Reset leaves selection and coloring untouched.
     */
    protected void customizeEditMenu(CPMenu<Component> editMenu) {
        // Reset
        editMenu.addAction("Reset", null, new CPMenu.Command() {
            @Override
            public void execute() {
                // Walks the axis-group hierarchy breadth-first and resets the interval of every
                // axis in every group.
                Iterator iterator = factory.getAxisHierarchy().getAxisGroupHierarchy().breadthFirstIterator().iterator();
                while (iterator.hasNext()) {
                    AxisGroupModel axisGroupModel = (AxisGroupModel) iterator.next();
                    for (AxisModel axisModel : (Iterable<AxisModel>) axisGroupModel.getAxisModels()) {
                        axisModel.getInterval().reset();
                    }
                }
                filters.reset();
                factory.getSubsetDataFrame().reset();
                factory.getVisual().getSelection().clearSelection();
                factory.getVisual().getColoring().clearColoring();
            }
        });
    }

    protected void customizeSelectMenu(CPMenu<Component> selectMenu) {
        // All
        selectMenu.addAction("All", "Ctrl-A", new CPMenu.Command() {
            @Override
            public void execute() {
                // Selects only unfiltered rows. With rows 0 to 4 and row 2 filtered, the selection
                // becomes [0, 1, 3, 4].
                List<Integer> selection = new ArrayList<Integer>();
                for (Iterator iterator = factory.getDataFrame().rows().iterator(); iterator.hasNext(); ) {
                    int row = (Integer) iterator.next();
                    if (!factory.getVisual().getFilter().isFiltered(row)) {
                        selection.add(row);
                    }
                }
                factory.getVisual().getSelection().setSelectedElements(selection);
            }
        });

        // Inverse
        selectMenu.addAction("Inverse", null, new CPMenu.Command() {
            @Override
            public void execute() {
                // Builds the new list against the old selection before replacing it. With rows 0
                // to 4, row 1 selected and row 3 filtered, the result is [0, 2, 4]; filtered rows
                // stay unselected.
                List<Integer> selection = new ArrayList<Integer>();
                for (Iterator iterator = factory.getDataFrame().rows().iterator(); iterator.hasNext(); ) {
                    int row = (Integer) iterator.next();
                    if (!factory.getVisual().getFilter().isFiltered(row)) {
                        if (!factory.getVisual().getSelection().isSelected(row)) {
                            selection.add(row);
                        }
                    }
                }
                factory.getVisual().getSelection().setSelectedElements(selection);
            }
        });

        // None
        selectMenu.addAction("None", null, new CPMenu.Command() {
            @Override
            public void execute() {
                factory.getVisual().getSelection().clearSelection();
            }
        });
    }


    protected void customizeFilterMenu(CPMenu<Component> filterMenu) {
        // Selected
        filterMenu.addAction("Selected", null, new CPMenu.Command() {
            @Override
            public void execute() {
                // Marks the selected rows as filtered on the subset frame's items dimension,
                // passing the selection both as the rows and as the last argument.
                factory.getSubsetDataFrame().getItemsDimension().getFilter().setFiltered(factory.getVisual().getSelection(), true, factory.getVisual().getSelection());
            }
        });

        // None
        filterMenu.addAction("None", null, new CPMenu.Command() {
            @Override
            public void execute() {
                // Clears the filter on the same dimension that "Selected" sets.
                factory.getSubsetDataFrame().getItemsDimension().getFilter().clearFilter(factory.getVisual().getSelection());
            }
        });

        // Separator
        filterMenu.addSeparator();

        // Reset
        filterMenu.addAction("Reset", null, new CPMenu.Command() {
            @Override
            public void execute() {
                // Same steps as the Edit menu's Reset, but without touching selection or coloring.
                Iterator iterator = factory.getAxisHierarchy().getAxisGroupHierarchy().breadthFirstIterator().iterator();
                while (iterator.hasNext()) {
                    AxisGroupModel axisGroupModel = (AxisGroupModel) iterator.next();
                    for (AxisModel axisModel : (Iterable<AxisModel>) axisGroupModel.getAxisModels()) {
                        axisModel.getInterval().reset();
                    }
                }
                filters.reset();
                factory.getSubsetDataFrame().reset();
            }
        });
    }

    protected void customizeInteractionMenu(CPMenu<Component> interactionMenu) {
        // Mode
        interactionMenu.addRadio("Mode", factory.getInteractionMode(), InteractionMode.values());
    }

    protected void customizePaintMenu(CPMenu<Component> paintMenu) {
        // Each entry gets its own `PaintCommand` holding one RGB color, so the choice of color is
        // fixed when the menu is built.
        paintMenu.addAction("Blue", null, new PaintCommand(factory.getCPFactory().createColor(0, 30, 255)));
        paintMenu.addAction("Green", null, new PaintCommand(factory.getCPFactory().createColor(0, 188, 26)));
        paintMenu.addAction("Purple", null, new PaintCommand(factory.getCPFactory().createColor(205, 0, 232)));
        paintMenu.addAction("Light blue", null, new PaintCommand(factory.getCPFactory().createColor(128, 177, 211)));
        paintMenu.addAction("Bright green", null, new PaintCommand(factory.getCPFactory().createColor(50, 255, 0)));
        paintMenu.addAction("Light green", null, new PaintCommand(factory.getCPFactory().createColor(179, 222, 105)));
        paintMenu.addAction("Light violet", null, new PaintCommand(factory.getCPFactory().createColor(228, 167, 242)));
        paintMenu.addAction("Pink", null, new PaintCommand(factory.getCPFactory().createColor(255, 159, 159)));
        paintMenu.addSeparator();
        // Clears selection and coloring only; filters and axis intervals are kept.
        paintMenu.addAction("Reset", null, new CPMenu.Command() {
            @Override
            public void execute() {
                factory.getVisual().getSelection().clearSelection();
                factory.getVisual().getColoring().clearColoring();
            }
        });
    }

    /**
     * Binds one color to a menu entry and defers the choice of rows to `paintElements` at run
     * time.
     */
    private class PaintCommand implements CPMenu.Command {
        CPColor<Color> color;

        public PaintCommand(CPColor<Color> color) {
            this.color = color;
        }

        public void execute() {
            paintElements(color);
        }
    }

    protected void customizeOptionsMenu(CPMenu<Component> optionsMenu) {
        // Color theme
        optionsMenu.addRadio("Color Theme", factory.getColorTheme(), new ColorTheme[] {
                lightTheme,
                new DarkColorTheme<>(factory.getCPFactory())
        });

        // Rendering
        optionsMenu.addRadio("Rendering", factory.getRendering(), CPCanvas.Rendering.values());

        // Antialiasing
        optionsMenu.addCheckBox("Antialiasing", "F7", factory.getAntialiasing());

        // Separator
        optionsMenu.addSeparator();

        // Show Filtered
        optionsMenu.addCheckBox("Show Filtered", "F8", factory.getShowFiltered());

        // Separator
        optionsMenu.addSeparator();

        // Geometry
        optionsMenu.addRadio("Geometry", parallelCoordinates.getView().getGeometry(), Geometry.values());
    }

    /**
     * Colors the selected rows (and clears the selection), or all unfiltered rows when nothing is selected.
     */
    private void paintElements(CPColor color) {
        List<Integer> items = new ArrayList<Integer>();
        if (factory.getVisual().getSelection().isActive()) {
            // Copies the selected keys first, because the selection is cleared right after. With
            // rows 2 and 5 selected, rows 2 and 5 are colored and the selection ends empty.
            for (Iterator<Integer> iterator = factory.getVisual().getSelection().iterator(); iterator.hasNext(); ) {
                int key = iterator.next();
                items.add(key);
            }
            factory.getVisual().getSelection().clearSelection();
        } else {
            // With no active selection, every unfiltered row is painted. With rows 0 to 3 and row
            // 1 filtered, rows 0, 2 and 3 get the color.
            for (Integer key : factory.getDataFrame().rows()) {
                if (!factory.getVisual().getFilter().isFiltered(key)) {
                    items.add(key);
                }
            }
        }
        factory.getVisual().getColoring().setColorElements(items, color);
    }

    @Override
    public DockingPanel<Component> getDocking() {
        return docking;
    }

    @Override
    public Component getNativeComponent() {
        return docking.getNativeComponent();
    }
}

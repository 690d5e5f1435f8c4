/*
 * Hosts a docking panel and a status bar, registers selection, filtering, export and new-document
 * actions, and binds everything to a High_DModel. initializeComponents builds the actions model,
 * main panel and status bar. updateView relies on it having run, since it calls into those objects
 * and stores the model that the selection and filter actions read. The colorTheme property is
 * switched between a light and a dark theme by background luminance and is shared with the main
 * panel. Printing uses a table pageable when the table component is active and a single-page
 * pageable otherwise.
 */
package com.daltevex.application.high_d.view;

import com.jidesoft.app.framework.BasicDataModel;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.file.FileDataModel;
import com.jidesoft.app.framework.gui.DataViewPane;
import com.daltevex.application.high_d.High_D;
import com.daltevex.application.high_d.High_DGUIApplication;
import com.daltevex.application.high_d.High_DStatusBar;
import com.daltevex.application.high_d.action.High_DActionsModel;
import com.daltevex.application.high_d.model.DefaultHighDModel;
import com.daltevex.application.high_d.model.High_DModel;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.docking.DockingPanel;
import com.daltevex.docking.swing.SwingDockingPanel;
import com.daltevex.high_d.parallelcoordinates.ParallelCoordinates;
import com.daltevex.high_d.table.swing.SwingTable;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.igraphics.colortheme.DarkColorTheme;
import com.daltevex.igraphics.colortheme.LightColorTheme;
import com.daltevex.igraphics.swing.SwingColor;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.implementation.SimpleProperty;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.registration.RegisterAction;
import com.daltevex.util.swing.action.ExitAction;
import com.daltevex.util.swing.print.JComponentPrintable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;

import nu.xom.Element;

public class High_DDataView extends DataViewPane {
    private SwingDockingPanel dockingPanel;
    private DataModel dataModel;
    private High_DModel model;
    private High_DMainPanel mainPanel;
    private High_DStatusBar statusBar;
    final LightColorTheme<Color> lightTheme = new LightColorTheme<Color>(SwingFactory.getInstance());
    final DarkColorTheme<Color> darkTheme = new DarkColorTheme<Color>(SwingFactory.getInstance());
    /**
     * Starts as the light theme. The same property object is handed to the main panel, so later
     * setValue calls in updateColorTheme reach it without rebinding.
     */
    private final MutableProperty<ColorTheme<Color>> colorTheme = (MutableProperty<ColorTheme<Color>>)new SimpleProperty<ColorTheme<Color>>(lightTheme);
    private High_DActionsModel actionsModel;


    public High_DDataView() {
        // Field initializers have already run here, so colorTheme is non-null and the theme
        // matches the initial background.
        updateColorTheme();

        setOpaque(false);
    }

    @Override
    protected void initializeComponents() {
        this.dockingPanel = new SwingDockingPanel();
        this.dockingPanel.setOrientation(false);
        setPreferredSize(new Dimension(1000, 720));

        // Assumes the application is a High_DGUIApplication; any other type fails with a
        // ClassCastException.
        final ResourcesModel resourcesModel = ((High_DGUIApplication)getApplication()).getApp().getResourcesModel();
        final RenderingHintsModel renderingHintsModel = ((High_DGUIApplication)getApplication()).getApp().getRenderingHintsModel();

        final PropertiesModel propertiesModel = resourcesModel.getPropertiesModel();

        final RegisterAction registerAction = new RegisterAction(High_D.applicationModel);
        // License data is loaded from the properties before the actions model receives the
        // register action.
        registerAction.loadLicenseData(propertiesModel);
        final ExitAction exitAction = new ExitAction(propertiesModel);
        actionsModel = new High_DActionsModel(this,
                null,
                getRootPane(),
                High_D.applicationModel,
                exitAction,
                registerAction,
                resourcesModel,
                renderingHintsModel,
                ((High_DGUIApplication)getApplication()).getApp().isExpertMode());

        // Registers the actions model's actions in this pane's ActionMap so they can be looked up
        // by these keys.
        getActionMap().put("action.exportgraphics.label", actionsModel.getExportGraphicsAction());
        getActionMap().put("action.exportdata.label", actionsModel.getExportDataAction());
        getActionMap().put("importSettings", actionsModel.getImportSettingsAction());
        getActionMap().put("exportSettings", actionsModel.getExportSettingsAction());
        getActionMap().put("exportToClipboard", actionsModel.getCopyAction());
        getActionMap().put("reload", actionsModel.getReloadAction());

        // Replaces the selection with every row of the data frame that the filter does not hide,
        // so filtered rows are never selected. It reads the model field and needs updateView to
        // have run first.
        getActionMap().put("selectAll", new AbstractAction("Select All") {
            @Override
            public void actionPerformed(ActionEvent e) {
                List<Object> list = new ArrayList<Object>();
                for (final Object row : model.getDataFrame().rows()) {
                    if (!model.getFilter().isFiltered(row)) {
                        list.add(row);
                    }
                }
                model.getSelection().setSelectedElements(list);
            }
        });

        // Builds the new selection from visible rows that are not selected yet, then replaces the
        // selection in one call. For example, with visible rows a, b and c and only b selected,
        // the selection becomes a and c. Hidden rows end up unselected.
        getActionMap().put("selectInverse", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                List<Object> list = new ArrayList<Object>();
                for (final Object row : model.getDataFrame().rows()) {
                    if (!model.getFilter().isFiltered(row) && !model.getSelection().isSelected(row)) {
                        list.add(row);
                    }
                }
                model.getSelection().setSelectedElements(list);
            }
        });

        getActionMap().put("selectNone", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                model.getSelection().clearSelection();
            }
        });

        // Marks the currently selected items as filtered in the subset frame's items-dimension
        // filter.
        getActionMap().put("filterSelected", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                model.getSubsetDataFrame().getItemsDimension().getFilter().setFiltered(model.getSelection(), true, model.getSelection());
            }
        });

        getActionMap().put("filterNone", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Removes every filter from the subset frame's items dimension.
                model.getSubsetDataFrame().getItemsDimension().getFilter().clearFilter(model.getSelection());
            }
        });

        // Opens a new document that holds only the current subset. The local model is the
        // document's data and supplies the data source, while the field model supplies the subset
        // frame and the settings.
        getActionMap().put("newFromActive", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                final FileDataModel fileDataModel = (FileDataModel)getDataModel();
                final High_DModel model = (High_DModel)fileDataModel.getData();
                final High_DModel copy = new DefaultHighDModel(model.getDataSource(), new DefaultDataFrame(High_DDataView.this.model.getSubsetDataFrame()), null);
                Element readerElement = new Element("High-D");
                // Transfers settings by saving the view's model into an XML element and loading
                // that element into the copy.
                High_DDataView.this.model.save(null, readerElement);
                copy.load(readerElement);
                final File file;
                if (fileDataModel.getFile() != null) {
                    file = fileDataModel.getFile();
                } else {
                    file = fileDataModel.getFile();
                }
                // Its openData does nothing and getData returns the prepared copy, so the new
                // document is not read from the file.
                final FileDataModel newFileDataModel = new FileDataModel(((High_DGUIApplication)getApplication()).getFileFormat(), file) {
                    @Override
                    public void openData() throws DataModelException {
                    }

                    @Override
                    public Object getData() {
                        return copy;
                    }
                };
                try {
                    getApplication().newData(newFileDataModel);
                } catch (DataModelException e1) {
                    // A failure to open the new document is passed to the logging handler instead
                    // of being thrown to the caller.
                    Logging.getInstance().process(e1);
                }
            }
        });

        // Receives the shared colorTheme property so that later theme switches reach the panels it
        // builds.
        mainPanel = new High_DMainPanel((DockingPanel<JComponent>)dockingPanel, actionsModel, resourcesModel, renderingHintsModel, colorTheme);
        statusBar = new High_DStatusBar(actionsModel.getAboutAction(), resourcesModel, renderingHintsModel);
        add(dockingPanel, BorderLayout.CENTER);
        add(statusBar, BorderLayout.PAGE_END);
        // Exposes the status bar to the look and feel through a root pane client property.
        getRootPane().putClientProperty("Synthetica.statusBar", statusBar);
    }

    @Override
    public void updateUI() {
        super.updateUI();

        // Guards against calls that arrive before this class's field initializers have run, such
        // as from a superclass constructor, when colorTheme and mainPanel are still null.
        if (colorTheme != null) {
            updateColorTheme();
        }
        if (mainPanel != null) {
            mainPanel.updateUI();
        }

        // This default is global to UIManager and is written again on each UI update.
        UIManager.put("SidePane.alwaysShowTabText", Boolean.TRUE);
    }

    private void updateColorTheme() {
        // A background brighter than the factory's gray selects the light theme, and an equal or
        // darker one selects the dark theme. Because only the luminance is compared, a
        // look-and-feel switch to a dark background flips the theme on the next updateUI.
        if (new SwingColor(getBackground()).lum() > SwingFactory.getInstance().getGray().lum()) {
            colorTheme.setValue(lightTheme);
        } else {
            colorTheme.setValue(darkTheme);
        }
     }

    /**
     * Discards every border passed in, so no border set through this method ever shows on the
     * pane.
     */
    public void setBorder(Border border) {
    }

    /**
     * The data model must be a BasicDataModel whose data is a High_DModel. The listener rebinds
     * the main panel and status bar whenever the model's data frame is replaced.
     */
    @Override
    public void updateView(DataModel dataModel) throws DataModelException {
        BasicDataModel fileDataModel = (BasicDataModel)dataModel;
        this.dataModel = dataModel;

        this.model = (High_DModel)fileDataModel.getData();
        model.addPropertyChangeListener("dataFrame", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                mainPanel.setModel(model);
                statusBar.setModel(model, mainPanel.getFilters());
            }
        });

        mainPanel.setModel(model);
        // Runs after mainPanel.setModel, so getFilters is read once the main panel holds the new
        // model.
        statusBar.setModel(model, mainPanel.getFilters());

        // The actions model is bound last, after the panels already show the new model.
        actionsModel.setModel(model);
    }

    public High_DMainPanel getMainPanel() {
        return mainPanel;
    }

    /**
     * Returns whichever component the main panel reports as active, which may be null.
     */
    public Component getCurrentView() {
       return mainPanel.getActive();
    }

    /**
     * Only the table's native component selects table printing. Any other active component, or
     * none, uses the parallel-coordinates pageable.
     */
    public Pageable getPageable() {
        Object active = mainPanel.getActive();
        if (active != null && active == mainPanel.getTable().getNativeComponent()) {
            return getTablePageable();
        } else {
            return getParallelCoordinatesPageable();
        }
    }

    /**
     * Always reports one page with a default PageFormat. It prints the active component, or the
     * parallel coordinates' native component when nothing is active.
     */
    private Pageable getParallelCoordinatesPageable() {
        return new Pageable() {
            public int getNumberOfPages() {
                return 1;
            }

            public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
                return new PageFormat();
            }

            public Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException {
                final ParallelCoordinates parallelCoordinates = mainPanel.getParallelCoordinates();
                return new JComponentPrintable(mainPanel.getActive() != null ? mainPanel.getActive() : (Component)parallelCoordinates.getNativeComponent(), true);
            }
        };
    }

    /**
     * The JTable printable scales the table to the page width and writes a footer such as "Page -
     * 1". The page count is reported as unknown, so the print system keeps asking the same
     * printable for pages until it reports no such page. The printable is created once, when this
     * method is called.
     */
    public Pageable getTablePageable() {
        final Printable printable = ((SwingTable)mainPanel.getTable()).getJTable().getPrintable(JTable.PrintMode.FIT_WIDTH, null, new MessageFormat("Page - {0}"));
        return new Pageable() {
            public int getNumberOfPages() {
                return Pageable.UNKNOWN_NUMBER_OF_PAGES;
            }

            public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
                return new PageFormat();
            }

            public Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException {
                return printable;
            }
        };
    }

    /**
     * The view always reports itself as printable, whichever component is active.
     */
    public boolean isPrintable() {
        return true;
    }

    /**
     * Returns the same docking panel instance that the main panel was built with.
     */
    public DockingPanel<JComponent> getDockingManager() {
        return (DockingPanel<JComponent>)dockingPanel;
    }

    public DataModel getDataModel() {
        return dataModel;
    }

    public High_DModel getModel() {
        return model;
    }

    public ParallelCoordinates getParallelCoordinates() {
        return mainPanel.getParallelCoordinates();
    }
}

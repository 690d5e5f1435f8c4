/*
 * Builds and holds the model behind a high-dimensional parallel-coordinates view of one data
 * frame. setData wires a single visual (probing, selection, filter, color mapping, coloring) into
 * a statistics annotation frame, a subset frame, two axis hierarchies and a parallel-coordinates
 * model, so all of them share that visual state. Display settings live in an enum-keyed property
 * set. load applies an XML element's Options, Settings and Variables children to those properties
 * and to the axes, and save writes the same structure back so its output can be read by load. The
 * constructor and reload build everything from data first and then apply any document stored in
 * the data source, whose values win over earlier ones.
 */
package com.daltevex.application.high_d.model;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.SimpleVersionModel;
import com.daltevex.coloring.MutableColoring;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.colormapping.implementation.SimpleColorMapping;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.data.source.DataSource;
import com.daltevex.filter.MutableFilter;
import com.daltevex.helper.ColorHelper;
import com.daltevex.high_d.axis.Alignment;
import com.daltevex.high_d.axis.AxisFactory;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.axis.hierarchy.AxisHierarchy;
import com.daltevex.high_d.axis.hierarchy.DefaultAxisHierarchy;
import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.high_d.parallelcoordinates.DefaultParallelCoordinatesModel;
import com.daltevex.high_d.parallelcoordinates.DefaultParallelCoordinatesSettings;
import com.daltevex.high_d.parallelcoordinates.geometry.Geometry;
import com.daltevex.high_d.statistics.StatisticsDataFrame;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.molap.subset.SubsetDataFrame;
import com.daltevex.properties.MutableProperties;
import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.implementation.EnumProperties;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.util.font.FontHelper;
import com.daltevex.util.logging.Logging;
import com.daltevex.visual.SimpleVisual;
import com.daltevex.visual.SimpleVisualObjects;
import com.daltevex.visual.Visual;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Iterator;

import nu.xom.Attribute;
import nu.xom.Element;
import nu.xom.Elements;

/**
 * Row is the row key type; column keys are always Strings, which is why axis columns are cast to
 * String when saving.
 */
public class DefaultHighDModel<Row> extends AbstractHighDModel<Row, String> {

    /**
     * May be null; the constructor and save check for null before using it.
     */
    private final DataSource dataSource;
    /**
     * This and the following fields, up to the parallel-coordinates model, are replaced together
     * by each setData call, so the getters always return the objects of the latest build.
     */
    private DataFrame<Row, String, Object> dataFrame;
    private DataFrame<?, String, ?> annotationDataFrame;
    private SubsetDataFrame<Row, String, Object> subsetDataFrame;
    private Visual<Color, Row, String> visual;
    private AxisHierarchy<Row, String> axisHierarchy;
    private AxisHierarchy<Row, String> filtersAxisHierarchy;

    /**
     * Property defaults are registered by the field initializers below, which run before the
     * constructor body, so the constructor can still override the rendering default.
     */
    protected final MutableProperties<PropertyType> properties = new EnumProperties<PropertyType>(PropertyType.class);
    private final MutableProperty<Boolean> showFiltered = properties.addProperty(PropertyType.showFiltered, Boolean.FALSE);
    private final MutableProperty<Boolean> antialiasing = properties.addProperty(PropertyType.antialiasing, Boolean.TRUE);
    private final MutableProperty<CPCanvas.Rendering> rendering = properties.addProperty(PropertyType.rendering, CPCanvas.Rendering.AlphaBlended);
    private final MutableProperty<Geometry> geometry = properties.addProperty(PropertyType.geometry, Geometry.Polylines);
    private final MutableProperty<InteractionMode> interactionMode = properties.addProperty(PropertyType.interactionMode, InteractionMode.Filter);

    private DefaultParallelCoordinatesModel<Color, Row, String> parallelCoordinatesModel;

    /**
     * Written into every saved Options/Logo element.
     */
    private final Boolean isLogoVisible = true;

    /**
     * The data frame must be non-null because its row count is read first. Rendering is chosen
     * before any XML is read, so stored settings can override it: 500 rows gives Density, 499
     * keeps AlphaBlended, and a rendering attribute in Settings replaces either. The element is
     * applied before the data source's document, so the document wins where both set the same
     * value.
     */
    public DefaultHighDModel(DataSource dataSource, DataFrame<Row, String, Object> data, Element element) {
        this.dataSource = dataSource;
        if ((data.getRowCount() >= 500)) {
            this.rendering.setValue(CPCanvas.Rendering.Density);
        }
        setData(data);

        if (element != null) {
            load(element);
        }

        if (dataSource != null && dataSource.getDocument(ApplicationModelFactory.HIGH_D_V1) != null) {
            load(dataSource.getDocument(ApplicationModelFactory.HIGH_D_V1).getRootElement());
        }
    }

    /**
     * Order matters: the visual is built first because the annotation frame, the subset frame and
     * the axis factory all take its probing, selection and filter. Both hierarchies share one axis
     * factory and differ only in the boolean argument. The parallel-coordinates model comes last
     * because it needs the axis hierarchy.
     */
    private void setData(DataFrame<Row, String, Object> data) {
        this.dataFrame = data;
        visual = new SimpleVisual<Color, Row, String>(
                new SimpleVisualObjects<Row>(data),
                new SimpleColorMapping<Row, String>(SwingColorMapFactory.getInstance(), data)
        );

        annotationDataFrame = new StatisticsDataFrame<Row, String>(
                SwingFactory.getInstance(),
                data,
                visual.getProbing(),
                visual.getSelection(),
                visual.getFilter(),
                visual.getColorMapping(),
                visual.getColoring());

        subsetDataFrame = new SubsetDataFrame<Row, String, Object>(data, visual.getFilter(), visual.getSelection());

        AxisFactory<Row> axisFactory = new AxisFactory<Row>(SwingFactory.getInstance(), data, subsetDataFrame,
                annotationDataFrame, visual.getProbing(), visual.getSelection(), visual.getFilter());

        axisHierarchy = new DefaultAxisHierarchy<Row>(axisFactory, SwingFactory.getInstance(), data, true, 10);

        filtersAxisHierarchy = new DefaultAxisHierarchy<Row>(axisFactory, SwingFactory.getInstance(), data, false, 10);

        this.parallelCoordinatesModel = new DefaultParallelCoordinatesModel<Color, Row, String>(this.dataFrame, this.visual, axisHierarchy,
                new DefaultParallelCoordinatesSettings());
    }

    @Override
    public DataSource getDataSource() {
        return dataSource;
    }

    @Override
    public DataFrame<Row, String, Object> getDataFrame() {
        return dataFrame;
    }

    @Override
    public DataFrame<?, String, ?> getAnnotationDataFrame() {
        return annotationDataFrame;
    }

    @Override
    public SubsetDataFrame<Row, String, Object> getSubsetDataFrame() {
        return subsetDataFrame;
    }

    @Override
    public DefaultParallelCoordinatesModel<Color, Row, String> getParallelCoordinatesModel() {
        return parallelCoordinatesModel;
    }

    @Override
    public AxisHierarchy<Row, String> getAxisHierarchy() {
        return axisHierarchy;
    }

    @Override
    public AxisHierarchy<Row, String> getFiltersAxisHierarchy() {
        return filtersAxisHierarchy;
    }

    @Override
    public Visual<Color, Row, String> getVisual() {
        return visual;
    }

    @Override
    public MutableSingleSelection<Row> getProbing() {
        // Delegates to the current visual, so after a reload this returns the new probing object,
        // not the old one.
        return visual.getProbing();
    }

    @Override
    public MutableSelection<Row> getSelection() {
        return visual.getSelection();
    }

    @Override
    public MutableFilter<Row> getFilter() {
        return visual.getFilter();
    }

    @Override
    public MutableColorMapping<Color, Row, String> getColorMapping() {
        return visual.getColorMapping();
    }

    @Override
    public MutableColoring<Color, Row> getColoring() {
        return visual.getColoring();
    }

    @Override
    public void load(Element element) {
        if (element.getLocalName().equals("High-D") || element.getLocalName().equals("ProfilePlot")
                || element.getLocalName().equals("ll-coords")) {
            Attribute versionAttribute = element.getAttribute("version");
            if (versionAttribute != null) {
                new SimpleVersionModel(versionAttribute.getValue());
            } else {
                new SimpleVersionModel(1, 0, 0, 0);
            }

            Elements children = element.getChildElements();
            for (int i = 0; i < children.size(); i++) {
                Element child = children.get(i);

                // Logo
                if (child.getLocalName().equals("Options")) {
                    Elements children2 = child.getChildElements();
                    for (int j = 0; j < children2.size(); j++) {
                        Element child2 = children2.get(j);
                        if (child2.getLocalName().equals("Logo")) {
                            Attribute attribute = child2.getAttribute("visible");
                            if (attribute != null) {
                                // The visibility is parsed but the logo always stays visible
                                Boolean.valueOf(attribute.getValue()).booleanValue();
                            }
                        }
                    }
                }

                // Settings
                if (child.getLocalName().equals("Settings")) {

                    // Boolean.parseBoolean yields true only for "true" in any letter case; any
                    // other text sets the flag to false.
                    String value = child.getAttributeValue(PropertyType.showFiltered.name());
                    if (value != null) {
                        setShowFiltered(Boolean.parseBoolean(value));
                    }

                    value = child.getAttributeValue(PropertyType.geometry.name());
                    if (value != null) {
                        // Geometry.valueOf needs the exact constant name and throws
                        // IllegalArgumentException otherwise.
                        setGeometry(Geometry.valueOf(value));
                    }

                    value = child.getAttributeValue(PropertyType.antialiasing.name());
                    if (value != null) {
                        getAntialiasing().setValue(Boolean.parseBoolean(value));
                    }

                    value = child.getAttributeValue(PropertyType.rendering.name());
                    if (value != null) {
                        getRendering().setValue(CPCanvas.Rendering.valueOf(value));
                    }
                }

                // Variables
                if (child.getLocalName().equals("Variables")) {
                    // Two passes over the same variables: every hidden flag and range is applied
                    // before any axis location is set.
                    final Elements variables = child.getChildElements();
                    // Pass 1: set hidden and min/max
                    for (int v = 0; v < variables.size(); v++) {
                        Element variable = variables.get(v);
                        if (variable.getLocalName().equals("Variable")) {
                            // Get index
                            String value = variable.getAttributeValue("index");
                            final String name = variable.getAttributeValue("name");
                            // The index comes from the attribute when present, or else from the
                            // column address of the name. It only decides whether the variable is
                            // skipped: a negative value prints a message to standard error, and
                            // all axis lookups below use the name.
                            final int index;
                            if (value != null) {
                                index = Integer.parseInt(value);
                            } else {
                                index = dataFrame.getColumnAddress(name);
                            }

                            if (index < 0) {
                                System.err.println("Could not find " + name);
                            } else {
                                // Hide axis
                                value = variable.getAttributeValue("hidden");
                                if (value != null) {
                                    // A hidden attribute of "true" makes the axis invisible in the
                                    // root group's axis order; any other value makes it visible.
                                    // An axis that isn't found is skipped silently.
                                    AxisModel axis = getAxisHierarchy().getAxisModel(name);

                                    if (axis != null) {
                                        ((AxisGroupModel) getAxisHierarchy().getAxisGroupHierarchy().getRoot()).getAxisOrder().setVisible(axis,
                                                !Boolean.parseBoolean(value));
                                    }
                                }


                                // Minimum and maximum
                                value = variable.getAttributeValue("min");
                                // Each bound resets the interval to start at the minimum with
                                // width max minus min. With an old range of 0..5, min=2 gives
                                // interval (2, 3); max=10 then gives (2, 8).
                                if (value != null) {
                                    AxisModel axis = getAxisHierarchy().getAxisModel(name);
                                    if (axis != null) {
                                        axis.setMinimum(Double.parseDouble(value));
                                        axis.getInterval().setValue(axis.getMinimum(), axis.getMaximum()-axis.getMinimum());
                                    }
                                }
                                value = variable.getAttributeValue("max");
                                if (value != null) {
                                    AxisModel axis = getAxisHierarchy().getAxisModel(name);
                                    if (axis != null) {
                                        axis.setMaximum(Double.parseDouble(value));
                                        axis.getInterval().setValue(axis.getMinimum(), axis.getMaximum()-axis.getMinimum());
                                    }
                                }

                            }
                        }
                    }

                    // Pass 2: set location
                    for (int v = 0; v < variables.size(); v++) {
                        Element variable = variables.get(v);
                        if (variable.getLocalName().equals("Variable")) {
                            // Get index
                            String value = variable.getAttributeValue("index");
                            final String name = variable.getAttributeValue("name");
                            final int index;
                            if (value != null) {
                                index = Integer.parseInt(value);
                            } else {
                                index = dataFrame.getColumnAddress(name);
                            }

                            if (index < 0) {
                                System.err.println("Could not find " + name);
                            } else {
                                value = variable.getAttributeValue("location");
                                if (value != null) {
                                    AxisModel axis = getAxisHierarchy().getAxisModel(name);
                                    if (axis != null) {
                                        // The location is stored for the centre alignment in the
                                        // axis-location set of the axis's own group. Unlike the
                                        // first pass, a missing axis here is reported on standard
                                        // error.
                                        getParallelCoordinatesModel().getAxisLocations(getAxisHierarchy().getAxisGroup(axis)).setLocation(
                                                Alignment.Center, axis, Double.parseDouble(value));
                                    } else {
                                        System.err.println("Could not find " + name);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void reload(Component parent) {
        try {
            setData(new DefaultDataFrame<Row, String, Object>(dataSource.getOriginalDataSource().load(parent)));
            if (dataSource.getDocument(ApplicationModelFactory.HIGH_D_V1) != null) {
                load(dataSource.getDocument(ApplicationModelFactory.HIGH_D_V1).getRootElement());
            }
            // The old value is passed as null, so listeners receive the new frame without the
            // previous one.
            firePropertyChange("dataFrame", null, dataFrame);
        } catch (IOException e) {
            Logging.getInstance().process(e);
        } catch (SQLException e) {
            Logging.getInstance().process(e);
        }
    }

    @Override
    public void save(File file, Element element) {
        if (dataSource != null && dataSource.getOriginalDataSource() != null) {
            dataSource.getOriginalDataSource().save(file, element);
        }

        Element logoElement = new Element("Options");
        Element child = new Element("Logo");

        child.addAttribute(new Attribute("visible", Boolean.toString(isLogoVisible)));

        logoElement.appendChild(child);
        element.appendChild(logoElement);

        Element settings = new Element("Settings");
        saveGeneralSettings(settings);

        element.appendChild(settings);


        Element variables = new Element("Variables");
        // Axis groups are walked breadth-first and every axis of each group is written, so the
        // Variables order follows the group hierarchy, not the column order.
        Iterator i = getAxisHierarchy().getAxisGroupHierarchy().breadthFirstIterator().iterator();
        while (i.hasNext()) {
            AxisGroupModel axisGroup = (AxisGroupModel) i.next();
            for (AxisModel axis : (Iterable<AxisModel>) axisGroup.getAxisModels()) {
                String name = (String) axis.getColumn();
                Element variable = new Element("Variable");
                // Both index and name are written; load uses the index only to decide whether a
                // variable exists and uses the name to find its axis.
                variable.addAttribute(new Attribute("index", Integer.toString(getDataFrame().getColumnAddress(name))));
                variable.addAttribute(new Attribute("name", getDataFrame().getColumnName(name)));
                // The hidden flag comes from the parallel-coordinates model, while load applies it
                // to the root group's axis order.
                variable.addAttribute(new Attribute("hidden", Boolean.toString(getParallelCoordinatesModel().isHidden(axis))));
                Double location = getParallelCoordinatesModel().getAxisLocations(getAxisHierarchy().getAxisGroup(axis)).getLocation(Alignment.Center, axis);
                // With no centre location, the attribute is left out, and load's second pass then
                // leaves that axis's location unchanged.
                if (location != null) {
                    variable.addAttribute(new Attribute("location", Double.toString(location)));
                }
                // The axis bounds are saved rather than its interval; load rebuilds the interval
                // from these two values.
                variable.addAttribute(new Attribute("min", Double.toString(axis.getMinimum())));
                variable.addAttribute(new Attribute("max", Double.toString(axis.getMaximum())));
                variables.appendChild(variable);
            }
        }
        element.appendChild(variables);

    }

    /**
     * Only these four properties are written; the interaction mode is not among them, so it is not
     * stored. A null value writes no attribute, and load then keeps the default. Geometry and
     * Rendering enums reach the final branch and are written with toString.
     */
    private void saveGeneralSettings(Element hDElement) {

        for (PropertyType key : new PropertyType[]{PropertyType.showFiltered, PropertyType.geometry,
                PropertyType.antialiasing, PropertyType.rendering}) {
            final Object value = getValue(key);
            if (value != null) {
                String svalue = null;
                if (value instanceof String) {
                    svalue = (String) value;
                } else if (value instanceof Boolean) {
                    svalue = Boolean.toString((Boolean) value);
                } else if (value instanceof Integer) {
                    svalue = Integer.toString((Integer) value);
                } else if (value instanceof Float) {
                    svalue = Float.toString((Float) value);
                } else if (value instanceof Double) {
                    svalue = Double.toString((Double) value);
                } else if (value instanceof Color) {
                    svalue = ColorHelper.getHTMLColor((Color) value);
                } else if (value instanceof Font) {
                    svalue = FontHelper.encode((Font) value);
                } else if (value instanceof Dimension) {
                    Dimension dimension = (Dimension) value;
                    // A dimension would be written as width and height joined by "; ", for example
                    // 640 and 480 as "640; 480".
                    svalue = Integer.toString(dimension.width) + "; " + Integer.toString(dimension.height);
                } else {
                    svalue = value.toString();
                }

                if (svalue != null) {
                    hDElement.addAttribute(new Attribute(key.name(), svalue));
                }
            }

        }
    }

    /**
     * All four keys that saveGeneralSettings passes are registered in the field initializers, so
     * the exception is not reached from there.
     */
    private Object getValue(PropertyType key) {
        if (properties.getProperty(key) != null) {
            return properties.getValue(key);
        } else {
            throw new UnsupportedOperationException("Key " + key + " unknonw");
        }
    }

    @Override
    public MutableProperties getProperties() {
        return properties;
    }

    /**
     * Used by load, which has no public setter for this property.
     */
    private void setShowFiltered(boolean showFiltered) {
        this.showFiltered.setValue(showFiltered);
    }

    private void setGeometry(Geometry geometry) {
        this.geometry.setValue(geometry);
    }

    /**
     * Returns the live property object, so setting a value on it changes this model directly.
     */
    @Override
    public MutableProperty<Boolean> getShowFiltered() {
        return showFiltered;
    }

    /**
     * Initially Density or AlphaBlended depending on the row count seen by the constructor, unless
     * stored settings replaced it.
     */
    @Override
    public MutableProperty<CPCanvas.Rendering> getRendering() {
        return rendering;
    }

    @Override
    public MutableProperty<Boolean> getAntialiasing() {
        return antialiasing;
    }

    @Override
    public MutableProperty<Geometry> getGeometry() {
        return geometry;
    }

    @Override
    public MutableProperty<InteractionMode> getInteractionMode() {
        // Starts as Filter and is neither read by load nor written by save.
        return interactionMode;
    }
}

/*
 * Shows the bean properties of a High_DModel in a JIDE property table. The constructor registers
 * the renderers and editors once. setModel introspects the model into a property table model,
 * decorates each property from a resource bundle, and attaches a listener that refreshes the table
 * when any model property changes. The colour renderer and editor are registered only under this
 * panel's editor context; the BlendingMode, Alignment and Geometry combo editors are registered
 * without a context.
 */
package com.daltevex.application.high_d.settings;

import com.jidesoft.combobox.ColorExComboBox;
import com.jidesoft.converter.ConverterContext;
import com.jidesoft.grid.CellEditorFactory;
import com.jidesoft.grid.CellEditorManager;
import com.jidesoft.grid.CellRendererManager;
import com.jidesoft.grid.ColorCellEditor;
import com.jidesoft.grid.ColorCellRenderer;
import com.jidesoft.grid.EditorContext;
import com.jidesoft.grid.ListComboBoxCellEditor;
import com.jidesoft.grid.Property;
import com.jidesoft.grid.PropertyPane;
import com.jidesoft.grid.PropertyTable;
import com.jidesoft.grid.PropertyTableModel;
import com.jidesoft.introspector.BeanIntrospector;
import com.jidesoft.introspector.BeanProperty;
import com.daltevex.application.high_d.action.High_DActionsModel;
import com.daltevex.application.high_d.model.High_DModel;
import com.daltevex.high_d.axis.Alignment;
import com.daltevex.high_d.parallelcoordinates.blending.BlendingMode;
import com.daltevex.high_d.parallelcoordinates.geometry.Geometry;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.CellEditor;
import javax.swing.JPanel;
import javax.swing.JTable;

public class SettingsPanel extends JPanel {
    /**
     * A shared context: every property without its own editorContext key receives it, which is how
     * the colour renderer and editor registered under it reach those properties.
     */
    private final EditorContext editorContext = new EditorContext("Settings");

    private High_DModel model;
    private final High_DActionsModel actionsModel;

    private final PropertyTable table;

    /**
     * Stays null until setModel succeeds, and is rebuilt on every call.
     */
    private PropertyTableModel<Property> tableModel;

    /**
     * Added to the model only after tableModel has been assigned, so refresh always runs on the
     * current table model.
     */
    final PropertyChangeListener propertyListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            tableModel.refresh();
        }
    };

    /**
     * Only sets up the editors and layout; the table stays empty until setModel supplies a model.
     */
    public SettingsPanel(final High_DActionsModel actionsModel, Action removeSettingsChangeAction, RenderingHintsModel renderingHintsModel, PropertiesModel propertiesModel) {
        this.actionsModel = actionsModel;
        table = new PropertyTable();

        registerEditors();

        setLayout(new BorderLayout());
        add(new PropertyPane(table), BorderLayout.CENTER);

        validate();
    }

    private void registerEditors() {
        // Hides the colour value text both on the renderer and on each ColorExComboBox it returns
        // for a cell.
        ColorCellRenderer colorCellRenderer = new ColorCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                if (component instanceof ColorExComboBox) {
                    ((ColorExComboBox) component).setColorValueVisible(false);
                }
                return component;
            }
        };
        colorCellRenderer.setColorValueVisible(false);

        CellRendererManager.registerRenderer(Color.class, colorCellRenderer, editorContext);
        // The factory builds a new editor on each request: a combo box that cannot be typed in and
        // shows only the colour icon.
        CellEditorManager.registerEditor(Color.class, new CellEditorFactory() {
            public CellEditor create() {
                return new ColorCellEditor() {
                    @Override
                    protected void customizeExComboBox() {
                        super.customizeExComboBox();
                        ((ColorExComboBox) getComboBox()).setEditable(false);
                        ((ColorExComboBox) getComboBox()).setColorIconVisible(true);
                        ((ColorExComboBox) getComboBox()).setColorValueVisible(false);
                    }
                };
            }
        }, editorContext);

        // Registered without a context, so these enum combo editors apply under the default
        // context.
        CellEditorManager.registerEditor(BlendingMode.class, new CellEditorFactory() {
            public CellEditor create() {
                return new ListComboBoxCellEditor(BlendingMode.values());
            }
        });
        CellEditorManager.registerEditor(Alignment.class, new CellEditorFactory() {
            public CellEditor create() {
                return new ListComboBoxCellEditor(Alignment.values());
            }
        });
        CellEditorManager.registerEditor(Geometry.class, new CellEditorFactory() {
            public CellEditor create() {
                return new ListComboBoxCellEditor(Geometry.values());
            }
        });
    }

    /**
     * Removes the listener from the previous model before switching, so the old model no longer
     * refreshes this table. If introspection fails, the error is printed and this.model is already
     * replaced, but no listener is attached and the table keeps its old model.
     */
    public void setModel(High_DModel model) {
        if (this.model != null) {
            this.model.removePropertyChangeListener(propertyListener);
        }

        this.model = model;

        try {
            tableModel = new BeanIntrospector(High_DModel.class).createPropertyTableModel(model);
            applyResourceSettings(tableModel);

            model.addPropertyChangeListener(propertyListener);

            table.setModel(tableModel);
            table.expandFirstLevel();
        } catch (IntrospectionException e) {
            e.printStackTrace();
        }
    }

    private void applyResourceSettings(PropertyTableModel<Property> model) {
        // The bundle is looked up by base name in the default locale, and getBundle throws
        // MissingResourceException if it cannot be found.
        applyProperties(model, ResourceBundle.getBundle("com/daltevex/application/high_d/settings/resources"));
    }

    private void applyProperties(PropertyTableModel<Property> model, ResourceBundle resourceBundle) {
        List<Property> properties = model.getProperties(true);
        for (Property property : properties) {

            if (property instanceof BeanProperty) {
                BeanProperty beanProperty = (BeanProperty) property;
                Method readMethod = beanProperty.getReadMethod();
                // Properties that have no getter, or whose getter is marked @Deprecated, are
                // hidden.
                if (readMethod == null || readMethod.getAnnotation(Deprecated.class) != null) {
                    beanProperty.setHidden(true);
                }

                // Keys are the property name plus a suffix. For example, a property foo reads
                // foo.autoIntrospect, and the value "true" parses to true.
                if (hasResourceKey(resourceBundle, property.getName() + ".autoIntrospect")) {
                    beanProperty.setAutoIntrospect(Boolean.parseBoolean(resourceBundle.getString(property.getName() + ".autoIntrospect")));
                }
            }

            // A property with no display name key is marked expert, so it appears only when expert
            // mode is on.
            if (hasResourceKey(resourceBundle, property.getName() + ".displayName")) {
                property.setDisplayName(resourceBundle.getString(property.getName() + ".displayName"));
            } else {
                property.setExpert(true);
            }

            if (hasResourceKey(resourceBundle, property.getName() + ".category")) {
                property.setCategory(resourceBundle.getString(property.getName() + ".category"));
            }
            if (hasResourceKey(resourceBundle, property.getName() + ".converterContext")) {
                property.setConverterContext(new ConverterContext(resourceBundle.getString(property.getName() + ".converterContext")));
            }
            // Every property ends up with an editor context: either a named one from the bundle or
            // the shared Settings context.
            if (hasResourceKey(resourceBundle, property.getName() + ".editorContext")) {
                property.setEditorContext(new EditorContext(resourceBundle.getString(property.getName() + ".editorContext")));
            } else {
                property.setEditorContext(editorContext);
            }
        }
        // Reads expert mode only at the moment the model is set.
        model.setShowExpert(actionsModel.isExpertMode());
        model.refresh();
    }

    /**
     * getString throws MissingResourceException for an absent key and NullPointerException for a
     * null key; both cases are reported as false.
     */
    private boolean hasResourceKey(final ResourceBundle resourceBundle, final String key) {
        try {
            String string = resourceBundle.getString(key);
            if (string == null) {
                return false;
            } else {
                return true;
            }
        } catch (NullPointerException e) {
        } catch (MissingResourceException e) {
            return false;
        }
        return false;
    }
}

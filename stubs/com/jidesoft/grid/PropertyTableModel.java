// Stand-in for JIDE Grids (JIDE Software): rows of categories and their properties, expandable.
package com.jidesoft.grid;

import com.jidesoft.converter.ObjectConverterManager;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.swing.table.AbstractTableModel;

public class PropertyTableModel<T extends Property> extends AbstractTableModel implements ContextSensitiveTableModel {
    private final List<T> properties;
    private final List<Object> rows = new ArrayList<Object>();
    private final List<Integer> depths = new ArrayList<Integer>();
    private final Set<Object> expanded = new HashSet<Object>();
    private boolean showExpert;

    public PropertyTableModel(List<T> properties) {
        this.properties = properties;
        refresh();
    }

    /** All properties and their child properties, depth first (the one caller asks for the children). */
    public List<T> getProperties(boolean children) {
        List<T> list = new ArrayList<T>();
        collect(properties, list);
        return list;
    }

    @SuppressWarnings("unchecked")
    private void collect(List<? extends Property> from, List<T> list) {
        for (Property property : from) {
            list.add((T) property);
            collect(property.getChildren(), list);
        }
    }

    public void setShowExpert(boolean showExpert) {
        this.showExpert = showExpert;
    }

    /** Rebuilds the rows: shown properties by category, the expanded parts only; values are read anew. */
    public void refresh() {
        rows.clear();
        depths.clear();
        Map<String, List<Property>> categories = new LinkedHashMap<String, List<Property>>();
        for (T property : properties) {
            if (!isShown(property)) {
                continue;
            }
            String category = property.getCategory() == null ? "Other" : property.getCategory();
            if (!categories.containsKey(category)) {
                categories.put(category, new ArrayList<Property>());
            }
            categories.get(category).add(property);
        }
        for (Map.Entry<String, List<Property>> entry : categories.entrySet()) {
            rows.add(entry.getKey());
            depths.add(0);
            addRows(entry.getValue(), expanded.contains(entry.getKey()) ? 1 : -1);
        }
        fireTableDataChanged();
    }

    private void addRows(List<Property> list, int depth) {
        for (Property property : list) {
            if (depth > 0 && isShown(property)) {
                rows.add(property);
                depths.add(depth);
                addRows(property.getChildren(), expanded.contains(property) ? depth + 1 : -1);
            }
        }
    }

    private boolean isShown(Property property) {
        return !property.isHidden() && (showExpert || !property.isExpert());
    }

    public Object getRowAt(int row) {
        return rows.get(row);
    }

    public int getDepthAt(int row) {
        return depths.get(row);
    }

    public boolean isExpandable(int row) {
        return !(rows.get(row) instanceof Property) || !((Property) rows.get(row)).getChildren().isEmpty();
    }

    public boolean isExpanded(int row) {
        return expanded.contains(rows.get(row));
    }

    public void setExpanded(int row, boolean expand) {
        if (expand) {
            expanded.add(rows.get(row));
        } else {
            expanded.remove(rows.get(row));
        }
        refresh();
    }

    public void expandFirstLevel() {
        for (Object row : rows) {
            if (row instanceof String) {
                expanded.add(row);
            }
        }
        refresh();
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return 2;
    }

    public String getColumnName(int column) {
        return column == 0 ? "Name" : "Value";
    }

    private Property getPropertyAt(int row, int column) {
        return column == 1 && rows.get(row) instanceof Property ? (Property) rows.get(row) : null;
    }

    public Object getValueAt(int row, int column) {
        Object item = rows.get(row);
        if (column == 0) {
            return item instanceof Property ? ((Property) item).getDisplayName() : item;
        }
        return getPropertyAt(row, column) == null ? null : getPropertyAt(row, column).getValue();
    }

    public boolean isCellEditable(int row, int column) {
        return getPropertyAt(row, column) != null && getPropertyAt(row, column).isEditable();
    }

    /** Text from a plain text editor is converted to the property's type. */
    public void setValueAt(Object value, int row, int column) {
        Property property = getPropertyAt(row, column);
        if (value instanceof String && property.getType() != String.class && property.getType() != Object.class) {
            ObjectConverterManager.initDefaultConverter();
            value = ObjectConverterManager.fromString((String) value, property.getType(), property.getConverterContext());
        }
        property.setValue(value);
        fireTableRowsUpdated(row, row);
    }

    public EditorContext getEditorContextAt(int row, int column) {
        return getPropertyAt(row, column) == null ? null : getPropertyAt(row, column).getEditorContext();
    }

    public Class<?> getCellClassAt(int row, int column) {
        return getPropertyAt(row, column) == null ? String.class : getPropertyAt(row, column).getType();
    }
}

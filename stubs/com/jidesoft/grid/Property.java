// Stand-in for JIDE Grids (JIDE Software): one named, typed value of a property sheet.
package com.jidesoft.grid;

import com.jidesoft.converter.ConverterContext;
import java.util.ArrayList;
import java.util.List;

public abstract class Property {
    private final String name;
    private String displayName;
    private String category;
    private boolean expert;
    private boolean hidden;
    private ConverterContext converterContext;
    private EditorContext editorContext;
    private final List<Property> children = new ArrayList<Property>();

    protected Property(String name) {
        this.name = name;
    }

    public abstract Object getValue();

    public abstract void setValue(Object value);

    public abstract Class<?> getType();

    /**
     * Always true in this stub, which has no setter. JIDE's Property keeps an editable flag that
     * setEditable can turn off.
     */
    public boolean isEditable() {
        return true;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName != null ? displayName : name;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isExpert() {
        return expert;
    }

    public void setExpert(boolean expert) {
        this.expert = expert;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public ConverterContext getConverterContext() {
        return converterContext;
    }

    public void setConverterContext(ConverterContext converterContext) {
        this.converterContext = converterContext;
    }

    public EditorContext getEditorContext() {
        return editorContext;
    }

    public void setEditorContext(EditorContext editorContext) {
        this.editorContext = editorContext;
    }

    public List<Property> getChildren() {
        return children;
    }
}

// Stand-in for JIDE Grids (JIDE Software).
package com.jidesoft.grid;

import java.awt.Color;
import javax.swing.CellEditor;

public class CellEditorManager {
    private static final ContextRegistry<CellEditorFactory> factories = new ContextRegistry<CellEditorFactory>();

    public static void initDefaultEditor() {
        registerEditor(Color.class, new CellEditorFactory() {
            public CellEditor create() {
                return new ColorCellEditor();
            }
        });
    }

    public static void registerEditor(Class<?> type, CellEditorFactory factory) {
        registerEditor(type, factory, EditorContext.DEFAULT_CONTEXT);
    }

    public static void registerEditor(Class<?> type, CellEditorFactory factory, EditorContext context) {
        factories.put(type, factory, context);
    }

    /** A new editor from the registered factory; an unregistered enum gets a list of its constants. */
    public static CellEditor getEditor(Class<?> type, EditorContext context) {
        CellEditorFactory factory = factories.get(type, context);
        if (factory == null && type != null && type.isEnum()) {
            return new ListComboBoxCellEditor(type.getEnumConstants());
        }
        return factory == null ? null : factory.create();
    }
}

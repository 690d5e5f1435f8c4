// Stand-in for JIDE Grids (JIDE Software).
package com.jidesoft.grid;

import java.awt.Color;
import javax.swing.table.TableCellRenderer;

public class CellRendererManager {
    private static final ContextRegistry<TableCellRenderer> renderers = new ContextRegistry<TableCellRenderer>();

    public static void initDefaultRenderer() {
        registerRenderer(Color.class, new ColorCellRenderer());
    }

    public static void registerRenderer(Class<?> type, TableCellRenderer renderer) {
        registerRenderer(type, renderer, EditorContext.DEFAULT_CONTEXT);
    }

    public static void registerRenderer(Class<?> type, TableCellRenderer renderer, EditorContext context) {
        renderers.put(type, renderer, context);
    }

    public static TableCellRenderer getRenderer(Class<?> type, EditorContext context) {
        return renderers.get(type, context);
    }
}

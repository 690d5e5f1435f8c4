/*
 * Event telling data frame listeners whether only values changed or the structure changed too; its
 * source is the changed frame.
 */
package com.daltevex.molap.dataframe;

import java.util.EventObject;

public class DataFrameEvent<R, C, V> extends EventObject {
    private final boolean structureChanged;

    public DataFrameEvent(DataFrame<R, C, V> source, boolean structureChanged) {
        super(source);
        this.structureChanged = structureChanged;
    }

    public boolean isStructureChanged() {
        return structureChanged;
    }
}

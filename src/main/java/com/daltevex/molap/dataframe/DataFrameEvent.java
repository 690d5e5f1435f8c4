package com.daltevex.molap.dataframe;

import java.util.EventObject;

public class DataFrameEvent<R, C, V> extends EventObject {
    private final boolean structureChanged;

    public DataFrameEvent(DataFrame<R, C, V> source, boolean structureChanged) {
        super(source);
        this.structureChanged = structureChanged;
    }

    @SuppressWarnings("unchecked")
    public DataFrame<R, C, V> getDataFrame() {
        return (DataFrame<R, C, V>) getSource();
    }

    public boolean isStructureChanged() {
        return structureChanged;
    }
}

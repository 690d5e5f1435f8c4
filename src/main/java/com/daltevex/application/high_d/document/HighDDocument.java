/*
 * Wraps a data frame with Integer row keys and String column keys as an application document,
 * which always reports the name "Untitled", never reports itself modified, and does nothing on
 * save.
 */
package com.daltevex.application.high_d.document;

import com.daltevex.application.document.Document;
import com.daltevex.molap.dataframe.DataFrame;

public class HighDDocument implements Document {
    private DataFrame<Integer, String, ?> dataFrame;

    public HighDDocument(DataFrame<Integer, String, ?> dataFrame) {
        this.dataFrame = dataFrame;
    }

    public DataFrame getDataFrame() {
        return dataFrame;
    }

    @Override
    public String getName() {
        return "Untitled";
    }

    @Override
    public boolean isModified() {
        return false;
    }

    @Override
    public void save() {
    }
}

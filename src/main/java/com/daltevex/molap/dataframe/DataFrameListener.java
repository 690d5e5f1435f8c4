/*
 * Callback that data frames invoke after their values or structure change.
 */
package com.daltevex.molap.dataframe;

import java.util.EventListener;

public interface DataFrameListener<R, C, V> extends EventListener {

    void dataFrameChanged(DataFrameEvent<R, C, V> event);
}

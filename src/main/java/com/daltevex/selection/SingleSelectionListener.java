/*
 * Callback told the currently selected element each time a single selection changes.
 */
package com.daltevex.selection;

import com.daltevex.selection.implementation.SingleSelectionEvent;

public interface SingleSelectionListener<T> {
    void selectionChanged(SingleSelectionEvent<T> event);
}

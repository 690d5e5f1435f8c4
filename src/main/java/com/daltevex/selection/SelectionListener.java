/*
 * Callback run when elements join or leave a selection.
 */
package com.daltevex.selection;

public interface SelectionListener<T> {
    void selectionChanged(SelectionEvent<T> event);
}

/*
 * Contract for a selection that is replaced as a whole or emptied.
 */
package com.daltevex.selection;

import java.util.Collection;

public interface MutableSelection<T> extends Selection<T> {
    void setSelectedElements(Collection<? extends T> elements);

    void clearSelection();
}

/*
 * Read-only selection holding at most one element, which getSelected returns.
 */
package com.daltevex.selection;

public interface SingleSelection<T> extends Selection<T> {
    boolean isEnabled();

    T getSelected();
}

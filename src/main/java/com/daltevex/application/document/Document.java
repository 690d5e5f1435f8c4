/*
 * A document with a name that can report unsaved changes and save itself.
 */
package com.daltevex.application.document;

public interface Document {
    String getName();

    boolean isModified();

    void save();
}

// Stand-in for the commercial JIDE Desktop Application Framework, written from High-D's calls.
package com.jidesoft.app.framework;

public interface DataModel {
    String getName();

    boolean isDirty();

    void setDirty(boolean dirty);

    void openData() throws DataModelException;
}

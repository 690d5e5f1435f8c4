// Stand-in for the commercial JIDE Desktop Application Framework, written from High-D's calls.
package com.jidesoft.app.framework;

public class BasicDataModel implements DataModel {
    private Object data;
    private boolean dirty;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void openData() throws DataModelException {
    }

    public String getName() {
        return "Untitled";
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}

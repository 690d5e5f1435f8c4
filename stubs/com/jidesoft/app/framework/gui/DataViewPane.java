// Stand-in for the commercial JIDE Desktop Application Framework, written from High-D's calls.
package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.DataView;

import java.awt.BorderLayout;
import java.awt.print.Pageable;

import javax.swing.JPanel;

public abstract class DataViewPane extends JPanel implements DataView {
    private GUIApplication application;

    public DataViewPane() {
        super(new BorderLayout());
    }

    protected abstract void initializeComponents();

    public abstract void updateView(DataModel dataModel) throws DataModelException;

    public GUIApplication getApplication() {
        return application;
    }

    void setApplication(GUIApplication application) {
        this.application = application;
    }

    public boolean isPrintable() {
        return false;
    }

    public Pageable getPageable() {
        return null;
    }
}

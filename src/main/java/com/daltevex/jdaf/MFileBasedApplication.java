/*
 * Base GUI application that takes its name from an application model, keeps that model for
 * callers, and leaves the file format to subclasses.
 */
package com.daltevex.jdaf;

import com.jidesoft.app.framework.file.FileFormat;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.daltevex.application.ApplicationModel;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public abstract class MFileBasedApplication extends GUIApplication {
    private final ApplicationModel applicationModel;

    public MFileBasedApplication(ApplicationModel applicationModel, Action mainAction) {
        super(applicationModel.getName());
        this.applicationModel = applicationModel;
        // A null mainAction is skipped. Otherwise it runs once here, before any subclass field
        // initializer or constructor body.
        if (mainAction != null) {
            mainAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
        }
    }

    public ApplicationModel getApplicationModel() {
        return applicationModel;
    }

    public abstract FileFormat getFileFormat();
}

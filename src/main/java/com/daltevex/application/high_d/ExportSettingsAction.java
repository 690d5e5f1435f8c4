/*
 * A named DataViewPaneAction that keeps the application; the name goes to the superclass
 * constructor.
 */
package com.daltevex.application.high_d;

import com.daltevex.jdaf.DataViewPaneAction;

class ExportSettingsAction extends DataViewPaneAction {
    final High_DGUIApplication application;

    ExportSettingsAction(High_DGUIApplication application, String name) {
        super(name);
        this.application = application;
    }
}

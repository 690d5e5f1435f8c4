/*
 * A named DataViewPaneAction that keeps the application; the name goes to the superclass
 * constructor.
 */
package com.daltevex.application.high_d;

import com.daltevex.jdaf.DataViewPaneAction;

class ImportSettingsAction extends DataViewPaneAction {
    final High_DGUIApplication application;

    ImportSettingsAction(High_DGUIApplication application, java.lang.String name) {
        super(name);
        this.application = application;
    }
}

/*
 * A named DataViewPaneAction holding the application; the name goes to the superclass constructor.
 */
package com.daltevex.application.high_d;

import com.daltevex.jdaf.DataViewPaneAction;

class ReloadAction extends DataViewPaneAction {
    final High_DGUIApplication application;

    ReloadAction(High_DGUIApplication application, String name) {
        super(name);
        this.application = application;
    }
}

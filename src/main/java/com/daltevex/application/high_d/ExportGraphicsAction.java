/*
 * A named DataViewPaneAction that keeps the application; the superclass constructor receives the
 * name.
 */
package com.daltevex.application.high_d;

import com.daltevex.jdaf.DataViewPaneAction;

class ExportGraphicsAction extends DataViewPaneAction {
    final High_DGUIApplication application;

    ExportGraphicsAction(High_DGUIApplication application, String name) {
        super(name);
        this.application = application;
    }
}

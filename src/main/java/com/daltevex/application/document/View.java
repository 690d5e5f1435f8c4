/*
 * Shows one document in a native component of type C, with a docking panel, style classes, closing
 * and a menu bar hook.
 */
package com.daltevex.application.document;

import com.daltevex.application.menu.CPMenuBar;
import com.daltevex.docking.DockingPanel;

public interface View<C, D extends Document> {
    D getDocument();

    DockingPanel<C> getDocking();

    C getNativeComponent();

    void setStyleClass(String... styleClass);

    void close();

    void customize(CPMenuBar<C> menuBar);
}

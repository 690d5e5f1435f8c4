/*
 * Declares a table-lens view that shows a TableLensModel and exposes both its cross-platform view
 * and its native component.
 */
package com.daltevex.high_d.tablelens;

import com.daltevex.crossplatform.CPView;

public interface TableLens<Component, Color, R, C> {
    CPView<Component> getView();

    void setModel(TableLensModel<R, C> model);

    TableLensModel<R, C> getModel();

    Component getNativeComponent();
}

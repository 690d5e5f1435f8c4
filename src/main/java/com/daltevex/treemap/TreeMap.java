/*
 * Contract for a tree map component that exposes a view and a replaceable model.
 */
package com.daltevex.treemap;

import com.daltevex.crossplatform.CPView;

public interface TreeMap<R, C> {

    CPView<?> getView();

    TreeMapModel<R, C> getModel();

    void setModel(TreeMapModel<R, C> model);
}

package com.daltevex.treemap;

public interface TreeMap<R, C> {

    TreeMapView<?> getView();

    TreeMapModel<R, C> getModel();

    void setModel(TreeMapModel<R, C> model);
}

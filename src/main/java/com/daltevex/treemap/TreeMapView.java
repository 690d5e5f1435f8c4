package com.daltevex.treemap;

import com.daltevex.crossplatform.CPView;

public interface TreeMapView<Component> extends CPView<Component> {
}

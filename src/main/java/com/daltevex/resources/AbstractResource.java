package com.daltevex.resources;

import java.util.ListResourceBundle;

public abstract class AbstractResource extends ListResourceBundle implements Resource {
    public Integer getMainFrameWidthDefaultValue() {
        return 800;
    }

    public Integer getMainFrameHeightDefaultValue() {
        return 600;
    }
}

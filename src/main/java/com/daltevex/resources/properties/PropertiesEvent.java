package com.daltevex.resources.properties;

import java.util.EventObject;

public class PropertiesEvent extends EventObject {
    private final String key;

    public PropertiesEvent(PropertiesModel source, String key) {
        super(source);
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}

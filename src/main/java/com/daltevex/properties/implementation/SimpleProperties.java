package com.daltevex.properties.implementation;

import com.daltevex.properties.MutableProperty;

import java.util.LinkedHashMap;

public class SimpleProperties extends AbstractProperties<String> {
    public SimpleProperties() {
        super(new LinkedHashMap<String, MutableProperty<?>>());
    }
}

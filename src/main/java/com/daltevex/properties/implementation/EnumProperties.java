package com.daltevex.properties.implementation;

import com.daltevex.properties.MutableProperty;

import java.util.EnumMap;

public class EnumProperties<K extends Enum<K>> extends AbstractProperties<K> {
    public EnumProperties(Class<K> keyType) {
        super(new EnumMap<K, MutableProperty<?>>(keyType));
    }
}

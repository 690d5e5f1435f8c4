/*
 * Properties keyed by the constants of one enum type, with all storage inherited from the
 * map-backed base.
 */
package com.daltevex.properties.implementation;

public class EnumProperties<K extends Enum<K>> extends AbstractProperties<K> {
    public EnumProperties(Class<K> keyType) {
    }
}

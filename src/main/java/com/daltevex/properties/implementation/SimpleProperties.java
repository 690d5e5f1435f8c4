/*
 * Properties keyed by strings, with all storage inherited from the map-backed base.
 */
package com.daltevex.properties.implementation;

public class SimpleProperties extends AbstractProperties<String> {
}

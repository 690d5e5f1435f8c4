/*
 * The two modes shared by the views: a click or drag either filters rows or selects them.
 */
package com.daltevex.high_d.interaction;

public enum InteractionMode {
    Filter, Select
}

/*
 * Holds one shared ApplicationModel constant for High-D Professional with a 1, 0, 0, 0 version
 * model.
 */
package com.daltevex.application;

public class ApplicationModelFactory {
    public static final ApplicationModel HIGH_D_V1 = new ApplicationModel("High-D", "Professional", new SimpleVersionModel(1, 0, 0, 0));
}

/*
 * Singleton that takes each processed throwable, logs it at WARNING level on the com.daltevex
 * java.util.logging logger, and then passes it to the LoggingOutput set through setOutput.
 */
package com.daltevex.util.logging;

import org.apache.commons.logging.LogFactory;

import java.awt.Component;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Central sink for errors: logs them and hands them to the current output.
 */
public class Logging {
    private static final Logging instance = new Logging();
    private static final Logger logger = Logger.getLogger("com.daltevex");

    private LoggingOutput output;

    public static Logging getInstance() {
        return instance;
    }

    public static void setCommonsLogFactory(Class<? extends LogFactory> factoryClass) {
        // Commons Logging reads this system property when it picks a factory. releaseAll drops the
        // cached factories so the next lookup uses the new class.
        System.setProperty(LogFactory.FACTORY_PROPERTY, factoryClass.getName());
        LogFactory.releaseAll();
    }

    public void setOutput(LoggingOutput output) {
        this.output = output;
    }

    public void process(Throwable throwable) {
        process(null, throwable);
    }

    public void process(Component parent, Throwable throwable) {
        logger.log(Level.WARNING, throwable.getMessage(), throwable);
        // Until an output is set, errors are only logged.
        if (output != null) {
            output.process(parent, throwable);
        }
    }
}

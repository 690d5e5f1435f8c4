/*
 * Commons Logging factory that creates one logger per name on first request and reuses it until
 * release clears the cache. Logging.setCommonsLogFactory installs it by class name. The loggers it
 * creates write to java.util.logging.
 */
package com.daltevex.util.logging;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.logging.impl.Jdk14Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Commons-logging factory writing to java.util.logging; errors with a cause also go to Logging.
 */
public class DaltevexLogFactory extends LogFactory {
    private final Map<String, Object> attributes = new HashMap<String, Object>();
    private final Map<String, Log> logs = new HashMap<String, Log>();

    @Override
    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    @Override
    public String[] getAttributeNames() {
        return attributes.keySet().toArray(new String[0]);
    }

    @Override
    public Log getInstance(Class clazz) {
        // Loggers are keyed by class name, so a class and its name share one instance.
        return getInstance(clazz.getName());
    }

    @Override
    public synchronized Log getInstance(String name) {
        Log log = logs.get(name);
        if (log == null) {
            // Only error with a throwable is overridden; every other level goes straight to
            // java.util.logging.
            log = new Jdk14Logger(name) {
                @Override
                public void error(Object message, Throwable t) {
                    super.error(message, t);
                    // A null throwable is logged but not passed on, because Logging reads the
                    // message of what it receives.
                    if (t != null) {
                        Logging.getInstance().process(t);
                    }
                }
            };
            logs.put(name, log);
        }
        return log;
    }

    @Override
    public synchronized void release() {
        // After release, the next request for any name creates a new logger.
        logs.clear();
    }

    @Override
    public void removeAttribute(String name) {
        attributes.remove(name);
    }

    @Override
    public void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }
}

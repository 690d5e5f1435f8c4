package com.daltevex.util.logging;

import java.awt.Component;

/**
 * Where Logging hands the errors it processes (parent may be null).
 */
public interface LoggingOutput {
    void process(Component parent, Throwable throwable);
}

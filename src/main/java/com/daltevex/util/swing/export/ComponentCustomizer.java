package com.daltevex.util.swing.export;

import java.awt.Component;

/**
 * Adapts a component before it is exported and restores it afterwards.
 */
public interface ComponentCustomizer {
    Component configure(Component component);

    void restore(Component component);
}

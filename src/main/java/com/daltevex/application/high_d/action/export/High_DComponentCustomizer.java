/*
 * Returns the component unchanged from configure and does nothing in restore, so exports capture
 * the component exactly as displayed.
 */
package com.daltevex.application.high_d.action.export;

import com.daltevex.util.swing.export.ComponentCustomizer;

import java.awt.Component;

public class High_DComponentCustomizer implements ComponentCustomizer {


    @Override
    public Component configure(Component componentToCustomize) {
        return componentToCustomize;
    }

    @Override
    public void restore(Component componentToRestore) {
    }
}

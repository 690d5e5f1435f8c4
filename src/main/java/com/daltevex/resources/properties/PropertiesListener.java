/*
 * Callback run after any value in a properties model is set.
 */
package com.daltevex.resources.properties;

import java.util.EventListener;

public interface PropertiesListener extends EventListener {
    void propertiesChanged(PropertiesEvent event);
}

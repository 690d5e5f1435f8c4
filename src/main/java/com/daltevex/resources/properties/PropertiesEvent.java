/*
 * Names only the model that changed; listeners must read the values from the source.
 */
package com.daltevex.resources.properties;

import java.util.EventObject;

public class PropertiesEvent extends EventObject {

    public PropertiesEvent(PropertiesModel source) {
        super(source);
    }
}

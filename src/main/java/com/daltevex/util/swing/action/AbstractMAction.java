/*
 * Base action whose name comes from a property key, with a default fallback and an optional
 * ellipsis. The constructor sets the name once. When properties exist, it also registers a
 * listener that recomputes the name on every properties change, using the same captured arguments.
 */
package com.daltevex.util.swing.action;

import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;

import javax.swing.AbstractAction;

/**
 * Action named by a property (or a default name), renamed when the properties change.
 */
public abstract class AbstractMAction extends AbstractAction {

    /**
     * Public form for callers that hold a ResourcesModel. That model must not be null, because its
     * properties are read at once.
     */
    public AbstractMAction(String defaultName, String nameKey, boolean ellipsis, ResourcesModel resourcesModel) {
        this(defaultName, nameKey, ellipsis, resourcesModel.getPropertiesModel());
    }

    protected AbstractMAction(final String defaultName, final String nameKey, final boolean ellipsis, final PropertiesModel properties) {
        updateName(defaultName, nameKey, ellipsis, properties);
        if (properties != null) {
            properties.addPropertiesListener(new PropertiesListener() {
                public void propertiesChanged(PropertiesEvent event) {
                    updateName(defaultName, nameKey, ellipsis, properties);
                }
            });
        }
    }

    private void updateName(String defaultName, String nameKey, boolean ellipsis, PropertiesModel properties) {
        String name = defaultName;
        if (properties != null && properties.isAvailable(nameKey)) {
            name = (String) properties.getValue(nameKey);
        }
        // For example, the default Open with an absent key and ellipsis true gives Open....
        putValue(NAME, ellipsis ? name + "..." : name);
    }
}

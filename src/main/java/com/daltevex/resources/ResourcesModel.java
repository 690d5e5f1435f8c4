/*
 * Contract for application resources: a shared properties model, URL lookup by name, and saving
 * preferences.
 */
package com.daltevex.resources;

import com.daltevex.resources.properties.PropertiesModel;

import java.net.URL;

public interface ResourcesModel {
    PropertiesModel getPropertiesModel();

    URL getUrl(String name);

    void savePreferences();
}

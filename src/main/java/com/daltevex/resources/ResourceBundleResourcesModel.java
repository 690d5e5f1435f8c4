/*
 * Copies every key of a class-based resource bundle into a properties model. It then overrides a
 * chosen set of keys with strings saved in the user preferences node for the base class's package.
 * The type of the bundle value decides how a saved string is parsed back. savePreferences writes
 * the same keys back as strings, so saving and loading form a round trip.
 */
package com.daltevex.resources;

import com.daltevex.resources.properties.PropertiesModel;

import java.net.URL;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Resources read from a resource bundle class, with some keys kept as user preferences.
 */
public class ResourceBundleResourcesModel implements ResourcesModel {

    private final Class<?> baseClass;
    private final String[] preferenceKeys;
    private final Preferences preferences;
    private final PropertiesModel propertiesModel = new PropertiesModel();

    public ResourceBundleResourcesModel(Class<?> baseClass, Class<? extends Resource> bundleClass, Locale locale, String[] preferenceKeys) {
        this.baseClass = baseClass;
        this.preferenceKeys = preferenceKeys;
        this.preferences = Preferences.userNodeForPackage(baseClass);
        // Looked up by the bundle class's name through that class's own loader, with the usual
        // fallback to parent locales.
        ResourceBundle bundle = ResourceBundle.getBundle(bundleClass.getName(), locale, bundleClass.getClassLoader());
        for (Enumeration<String> keys = bundle.getKeys(); keys.hasMoreElements();) {
            String key = keys.nextElement();
            // Each setValue fires the model's listeners, but none can be registered yet at this
            // point.
            propertiesModel.setValue(key, bundle.getObject(key));
        }
        for (String key : preferenceKeys) {
            // A null default marks a key never saved, which keeps the bundle value.
            String stored = preferences.get(key, null);
            if (stored != null) {
                Object value = propertiesModel.getValue(key);
                // The bundle value's type picks the parser. For example, a default of Integer 800
                // and a saved "1024" give Integer 1024. Saved text that is not a number makes
                // Integer.valueOf throw NumberFormatException.
                if (value instanceof Integer) {
                    propertiesModel.setValue(key, Integer.valueOf(stored));
                } else if (value instanceof Boolean) {
                    propertiesModel.setValue(key, Boolean.valueOf(stored));
                } else {
                    // Keys missing from the bundle, or of any other type, keep the saved string as
                    // is.
                    propertiesModel.setValue(key, stored);
                }
            }
        }
    }

    public PropertiesModel getPropertiesModel() {
        return propertiesModel;
    }

    public URL getUrl(String name) {
        // Resolved against the base class's package, or from the root when name starts with a
        // slash, as Class.getResource does.
        return baseClass.getResource(name);
    }

    public void savePreferences() {
        for (String key : preferenceKeys) {
            Object value = propertiesModel.getValue(key);
            // A null value removes the saved entry, so the next start falls back to the bundle
            // default.
            if (value == null) {
                preferences.remove(key);
            } else {
                preferences.put(key, value.toString());
            }
        }
        // flush writes the changes to the backing store now; a failure is only printed.
        try {
            preferences.flush();
        } catch (BackingStoreException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Loads the application resources through the bundle-backed model, sets three preferences, saves
 * them and loads a second model. The second model should give each value back with its type: a
 * String, an Integer and a Boolean. The test writes to the real user preferences node of the
 * package. The finally block therefore puts back each earlier value, or removes the key if it had
 * none.
 */
package com.daltevex.resources;

import com.daltevex.application.high_d.High_DResource;
import org.junit.jupiter.api.Test;

import java.util.Locale;
import java.util.prefs.Preferences;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

class ResourceBundleResourcesModelTest {

    private ResourcesModel load() {
        // Each call builds a new model, so the reloaded values have to come from the stored
        // preferences.
        return new ResourceBundleResourcesModel(High_DResource.class, High_DResource.class, Locale.getDefault(), High_DResource.getPreferences());
    }

    @Test
    void preferencesAreSavedAndReadBackWithTheirTypes() {
        Preferences node = Preferences.userNodeForPackage(High_DResource.class);
        String[] keys = High_DResource.getPreferences();
        String[] saved = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            // null marks a key that was absent, and the cleanup turns it into a removal instead of
            // a put.
            saved[i] = node.get(keys[i], null);
        }
        try {
            ResourcesModel model = load();
            assertEquals("Exit", model.getPropertiesModel().getValue("action.exit.label"));
            assertNotNull(model.getUrl("splash.jpg"));
            model.getPropertiesModel().setValue("lookandfeel", "Nimbus");
            model.getPropertiesModel().setValue("mainFrame.x", 42);
            model.getPropertiesModel().setValue("mainFrame.restoreOnStartup", Boolean.TRUE);
            model.savePreferences();

            ResourcesModel reloaded = load();
            assertEquals("Nimbus", reloaded.getPropertiesModel().getValue("lookandfeel"));
            // 42 is compared as an Integer, so the stored value has to come back as a number and
            // not as the text "42".
            assertEquals(42, reloaded.getPropertiesModel().getValue("mainFrame.x"));
            assertEquals(Boolean.TRUE, reloaded.getPropertiesModel().getValue("mainFrame.restoreOnStartup"));
        } finally {
            for (int i = 0; i < keys.length; i++) {
                if (saved[i] == null) {
                    node.remove(keys[i]);
                } else {
                    node.put(keys[i], saved[i]);
                }
            }
        }
    }
}

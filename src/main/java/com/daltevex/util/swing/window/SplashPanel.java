package com.daltevex.util.swing.window;

import com.daltevex.application.ApplicationModel;
import com.daltevex.resources.ResourcesModel;

/**
 * Splash image with the application name and version (and the legal texts when asked).
 */
public class SplashPanel extends AboutPanel {
    public SplashPanel(ResourcesModel resources, String imageName, ApplicationModel applicationModel, boolean texts) {
        super(resources, imageName, applicationModel, texts);
    }
}

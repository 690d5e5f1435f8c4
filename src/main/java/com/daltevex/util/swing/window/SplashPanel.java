package com.daltevex.util.swing.window;

import com.daltevex.application.ApplicationModel;
import com.daltevex.resources.ResourcesModel;

/**
 * Splash image with the application name, version and legal texts (High-D always asks for the texts).
 */
public class SplashPanel extends AboutPanel {
    public SplashPanel(ResourcesModel resources, String imageName, ApplicationModel applicationModel, boolean texts) {
        super(resources, imageName, applicationModel);
    }
}

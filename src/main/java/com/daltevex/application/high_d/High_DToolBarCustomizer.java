/*
 * Plugs into the framework's toolbar customization hook without adding anything: it reports no
 * toolbar names, and both callbacks leave the given toolbar containers untouched.
 */
package com.daltevex.application.high_d;

import com.jidesoft.app.framework.gui.ApplicationToolBarsUI;
import com.jidesoft.app.framework.gui.ToolBarCustomizer;

import java.awt.Container;

public class High_DToolBarCustomizer implements ToolBarCustomizer {
    @Override
    public String[] getToolbarNames() {
        return new String[0];
    }

    @Override
    public void createApplicationToolBar(String toolBarName, Container toolBar, ApplicationToolBarsUI toolBars) {
    }

    @Override
    public void customizeStandardToolBar(String toolBarName, Container toolBar, ApplicationToolBarsUI toolBars) {
    }
}

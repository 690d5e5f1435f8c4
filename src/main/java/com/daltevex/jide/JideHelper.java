package com.daltevex.jide;

import com.jidesoft.plaf.LookAndFeelFactory;

public class JideHelper {
    /**
     * Adds the JIDE component defaults to the look and feel that was just set.
     */
    public static void setupLookAndFeel() {
        LookAndFeelFactory.installJideExtension();
    }
}

// Stand-in for the JDK's Windows look and feel, absent from JDKs for other systems: JIDE's look-and-feel checks
// (instanceof WindowsLookAndFeel) then fail with NoClassDefFoundError for every look and feel but Metal.
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicLookAndFeel;

public abstract class WindowsLookAndFeel extends BasicLookAndFeel {
    public static boolean isMnemonicHidden() {
        return false;
    }
}

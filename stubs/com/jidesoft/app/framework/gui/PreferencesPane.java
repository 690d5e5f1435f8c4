// Stand-in for the commercial JIDE Desktop Application Framework, written from High-D's calls.
package com.jidesoft.app.framework.gui;

import javax.swing.JPanel;

public class PreferencesPane extends JPanel {
}

/*
 * Subclasses PreferencesPane without adding any fields, behavior or setup.
 */
package com.daltevex.application.high_d;

import com.jidesoft.app.framework.gui.PreferencesPane;

public class High_DPreferencesPane extends PreferencesPane {

	public High_DPreferencesPane() {
	}

	
}

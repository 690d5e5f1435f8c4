// Stand-in for Synthetica's DropDownButton (Javasoft): an action button with a popup menu arrow.
package de.javasoft.swing;

import com.jidesoft.swing.JideSplitButton;
import javax.swing.Action;

public class DropDownButton extends JideSplitButton {
    public DropDownButton(Action action) {
        super(action);
    }
}

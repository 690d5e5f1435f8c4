// Stand-in for JIDE Components' StatusBar (JIDE Software): a row of status items.
package com.jidesoft.status;

import com.jidesoft.swing.JideBoxLayout;
import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class StatusBar extends JPanel {
    public StatusBar() {
        setLayout(new JideBoxLayout(this, JideBoxLayout.X_AXIS, 2));
        setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    }
}

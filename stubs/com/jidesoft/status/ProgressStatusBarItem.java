// Stand-in for JIDE Components' ProgressStatusBarItem (JIDE Software): the status text item (idle).
package com.jidesoft.status;

import java.awt.BorderLayout;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ProgressStatusBarItem extends JPanel {
    public ProgressStatusBarItem() {
        super(new BorderLayout());
        setBorder(BorderFactory.createEtchedBorder());
        add(new JLabel(" "), BorderLayout.CENTER);
    }
}

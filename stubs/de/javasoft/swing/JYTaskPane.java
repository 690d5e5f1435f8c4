// Stand-in for Synthetica's JYTaskPane (Javasoft): its one user takes the toggle out of the title bar (label, glue, toggle).
package de.javasoft.swing;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class JYTaskPane extends JPanel {
    public JYTaskPane() {
        Box titleBar = Box.createHorizontalBox();
        titleBar.add(new JLabel());
        titleBar.add(Box.createHorizontalGlue());
        titleBar.add(new JButton() {
            private boolean expanded;

            {
                setPreferredSize(new Dimension(18, 18));
                addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        expanded = !expanded;
                    }
                });
            }

            // "+" while collapsed, "-" while expanded, whatever Action the button is given later
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                int x = getWidth() / 2;
                int y = getHeight() / 2;
                g.setColor(getForeground());
                g.drawLine(x - 4, y, x + 4, y);
                if (!expanded) {
                    g.drawLine(x, y - 4, x, y + 4);
                }
            }
        });
        add(titleBar);
    }

    // the pane holds no content to hide
    public void setCollapsed(boolean collapsed) {
    }
}

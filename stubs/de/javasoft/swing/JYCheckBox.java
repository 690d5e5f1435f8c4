// Stand-in for Synthetica's JYCheckBox (Javasoft): a check box with a half-selected state.
package de.javasoft.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.UIManager;

public class JYCheckBox extends JCheckBox {
    public enum State { SELECTED, DESELECTED, HALF_SELECTED }

    private boolean half;

    public JYCheckBox() {
        final Icon icon = UIManager.getIcon("CheckBox.icon");
        if (icon != null) {
            setIcon(new Icon() {
                public void paintIcon(Component c, Graphics g, int x, int y) {
                    icon.paintIcon(c, g, x, y);
                    if (half && !isSelected()) {
                        g.setColor(isEnabled() ? Color.DARK_GRAY : Color.GRAY);
                        g.fillRect(x + getIconWidth() / 4, y + getIconHeight() / 2 - 1, getIconWidth() / 2, 2);
                    }
                }

                public int getIconWidth() {
                    return icon.getIconWidth();
                }

                public int getIconHeight() {
                    return icon.getIconHeight();
                }
            });
        }
        addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                half = false;
            }
        });
    }

    /** Clicks go from deselected or half-selected to selected, and from selected to deselected: never to half-selected. */
    public void setStateInteractive(boolean interactive) {
    }

    public State getState() {
        return half ? State.HALF_SELECTED : isSelected() ? State.SELECTED : State.DESELECTED;
    }

    /** Programmatic: fires no ActionEvent. */
    public void setState(State state) {
        setSelected(state == State.SELECTED);
        half = state == State.HALF_SELECTED;
        repaint();
    }
}

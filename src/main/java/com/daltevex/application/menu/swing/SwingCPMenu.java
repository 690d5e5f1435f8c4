/*
 * Adapts a Swing JMenu to the neutral menu interface. Accelerator text is turned into key strokes
 * and actions call their Command. Radio and check box items stay in step with their properties
 * both ways: a click writes the property, and a property listener updates the selection when the
 * value changes elsewhere.
 */
package com.daltevex.application.menu.swing;

import com.daltevex.application.menu.CPMenu;
import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

public class SwingCPMenu implements CPMenu<JComponent> {
    private final JMenu menu;

    public SwingCPMenu(JMenu menu) {
        this.menu = menu;
    }

    /**
     * Turns accelerator text into a key stroke, or null for none. A "Ctrl-" prefix maps to the
     * platform's menu shortcut modifier, and only the key code of the rest is kept. So "Ctrl-S"
     * gives that modifier with S, and any other modifiers written in the text are dropped.
     */
    static KeyStroke getKeyStroke(String accelerator) {
        if (accelerator == null) {
            return null;
        }
        int modifiers = 0;
        if (accelerator.startsWith("Ctrl-")) {
            modifiers = Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx();
            accelerator = accelerator.substring(5);
        }
        return KeyStroke.getKeyStroke(KeyStroke.getKeyStroke(accelerator).getKeyCode(), modifiers);
    }

    public void addAction(String label, String accelerator, final Command command) {
        JMenuItem item = new JMenuItem(label);
        item.setAccelerator(getKeyStroke(accelerator));
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                command.execute();
            }
        });
        menu.add(item);
    }

    public <T> void addRadio(String label, final MutableProperty<T> property, T[] values) {
        JMenu subMenu = new JMenu(label);
        ButtonGroup group = new ButtonGroup();
        for (final T value : values) {
            // Each radio item starts selected when its value equals the property's current value;
            // matching uses equals, and the label comes from toString.
            final JRadioButtonMenuItem item = new JRadioButtonMenuItem(value.toString(), value.equals(property.getValue()));
            item.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    property.setValue(value);
                }
            });
            // One listener per value is added to the property, so each item reselects itself when
            // the value changes outside the menu.
            property.addPropertyListener(new PropertyListener<T>() {
                public void propertyChanged(PropertyEvent<T> event) {
                    item.setSelected(value.equals(property.getValue()));
                }
            });
            // The button group keeps at most one item selected.
            group.add(item);
            subMenu.add(item);
        }
        menu.add(subMenu);
    }

    public void addCheckBox(String label, String accelerator, final MutableProperty<Boolean> property) {
        // A null property value shows as unchecked.
        final JCheckBoxMenuItem item = new JCheckBoxMenuItem(label, Boolean.TRUE.equals(property.getValue()));
        item.setAccelerator(getKeyStroke(accelerator));
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                property.setValue(item.isSelected());
            }
        });
        property.addPropertyListener(new PropertyListener<Boolean>() {
            public void propertyChanged(PropertyEvent<Boolean> event) {
                item.setSelected(Boolean.TRUE.equals(property.getValue()));
            }
        });
        menu.add(item);
    }

    public void addSeparator() {
        menu.addSeparator();
    }

    public JComponent getNativeComponent() {
        return menu;
    }
}

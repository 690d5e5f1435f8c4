/*
 * One docking bar: a strip of toggle buttons, one per attached dockable, and an area showing the
 * active dockable's panel, joined to its neighbour in a split pane. At most one dockable is active
 * at a time; others are hidden or floating in their own JFrame, tracked in windows. Every state
 * change ends in update, which rebuilds the area, syncs button selection and hides empty parts.
 * The package creates the bar, then calls split with the area as one side; the divider keeps the
 * area at extent pixels.
 */
package com.daltevex.docking.swing;

import com.daltevex.docking.Dockable;
import com.daltevex.docking.DockingBar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

public class SwingDockingBar implements DockingBar {
    /**
     * Attach order, which is also the order of the buttons in the strip.
     */
    private final List<Dockable> dockables = new ArrayList<Dockable>();
    private final Map<Dockable, AbstractButton> buttons = new HashMap<Dockable, AbstractButton>();
    private final Map<Dockable, JFrame> windows = new HashMap<Dockable, JFrame>();
    private final boolean vertical;
    private final JPanel strip = new JPanel();
    private final JPanel area;
    /**
     * Null until split is called; place does nothing before that.
     */
    private JSplitPane splitPane;
    private Dockable active;
    /**
     * Width or height of the area in pixels, depending on orientation, measured from the split
     * pane's edge on the area's side.
     */
    private int extent = 200;

    SwingDockingBar(boolean vertical) {
        this.vertical = vertical;
        strip.setLayout(new BoxLayout(strip, vertical ? BoxLayout.Y_AXIS : BoxLayout.X_AXIS));
        area = new JPanel(new BorderLayout());
        // With no dockables yet, update hides both the strip and the area.
        update();
    }

    JPanel getStrip() {
        return strip;
    }

    JPanel getArea() {
        return area;
    }

    JSplitPane split(Component first, Component second) {
        // A vertical bar sits beside its neighbour, so it splits horizontally, and the reverse.
        splitPane = new JSplitPane(vertical ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT, true, first, second) {
            private boolean placed;

            // an empty split (no inner component, no active dock) leaves its space to its neighbour
            @Override
            public boolean isVisible() {
                // A split pane whose two sides are both hidden reports itself hidden.
                return super.isVisible() && (getLeftComponent().isVisible() || getRightComponent().isVisible());
            }

            @Override
            public void doLayout() {
                // The divider is placed once the pane first has a real size; before that the size
                // is 0, and an area on the right would be given a negative divider location.
                if (!placed && getWidth() > 0 && getHeight() > 0) {
                    placed = true;
                    place();
                }
                super.doLayout();
            }
        };
        // The side away from the area takes all extra space when resizing, so the area keeps its
        // extent.
        splitPane.setResizeWeight(first == area ? 0 : 1);
        // F8 (resize the divider) would hide the menu accelerator F8 from everything docked
        splitPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F8"), "none");
        splitPane.setBorder(null);
        return splitPane;
    }

    void setExtent(int extent) {
        this.extent = extent;
        place();
    }

    private void place() {
        if (splitPane != null) {
            int size = vertical ? splitPane.getWidth() : splitPane.getHeight();
            // Area on the left or top: divider at extent. Otherwise, say for width 1000, extent
            // 200 and divider 5, at 1000 - 200 - 5 = 795, leaving 200 for the area.
            splitPane.setDividerLocation(area == splitPane.getLeftComponent() ? extent : size - extent - splitPane.getDividerSize());
        }
    }

    public void attach(Dockable dockable) {
        // Only SwingDockable instances are accepted; any other Dockable fails this cast.
        final SwingDockable swingDockable = (SwingDockable) dockable;
        swingDockable.setDockingBar(this);
        dockables.add(dockable);
        // Vertical bars show the title turned sideways and no icon.
        final JToggleButton button = vertical ? new JToggleButton(new VerticalText(swingDockable.getTitle()))
                : new JToggleButton(swingDockable.getTitle(), swingDockable.getIcon());
        // Not focusable, so clicking a button leaves focus in the docked content.
        button.setFocusable(false);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The click has already toggled the button; update sets it back to selected, since
                // floating dockables always show selected.
                if (isFloating(swingDockable)) {
                    windows.get(swingDockable).toFront();
                    update();
                } else {
                    // The toggle's new state decides whether the dockable is shown or hidden in
                    // the area.
                    setActive(swingDockable, button.isSelected());
                }
            }
        });
        buttons.put(dockable, button);
        strip.add(button);
        // The first dockable attached becomes active and is shown.
        if (active == null) {
            active = dockable;
        }
        update();
    }

    public void setActive(Dockable dockable, boolean active) {
        if (active) {
            // Activating a floating dockable docks it back first, closing its window.
            if (isFloating(dockable)) {
                setFloating(dockable, false);
            }
            this.active = dockable;
        } else if (this.active == dockable) {
            this.active = null;
        }
        update();
    }

    public boolean isActive(Dockable dockable) {
        return active == dockable;
    }

    public List<Dockable> getDockables() {
        return Collections.unmodifiableList(dockables);
    }

    public boolean isFloating(Dockable dockable) {
        return windows.containsKey(dockable);
    }

    public void setFloating(final Dockable dockable, boolean floating) {
        // Asking for the current state does nothing.
        if (floating == isFloating(dockable)) {
            return;
        }
        SwingDockable swingDockable = (SwingDockable) dockable;
        if (floating) {
            // A floating dockable cannot stay the active one, which leaves the area empty.
            if (active == dockable) {
                active = null;
            }
            JFrame window = new JFrame(swingDockable.getTitle());
            // Closing the window docks the dockable back through the listener instead of
            // discarding its panel.
            window.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
            window.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    setFloating(dockable, false);
                }
            });
            // The size is read before the panel moves into the window, so the window opens at the
            // size it had when docked; pack is the fallback when it has none.
            Dimension size = swingDockable.getComponent().getSize();
            window.getContentPane().add(swingDockable.getPanel());
            window.pack();
            if (size.width > 0 && size.height > 0) {
                window.setSize(size);
            }
            windows.put(dockable, window);
            update();
            window.setVisible(true);
        } else {
            JFrame window = windows.remove(dockable);
            window.getContentPane().remove(swingDockable.getPanel());
            window.dispose();
            // Docking back always makes the dockable active, replacing whichever was shown.
            active = dockable;
            update();
        }
    }

    private void update() {
        // Cleared and refilled on each call, so the area only ever holds the active panel.
        area.removeAll();
        if (active != null) {
            area.add(((SwingDockable) active).getPanel(), BorderLayout.CENTER);
        }
        for (Dockable dockable : dockables) {
            // Floating dockables show selected as well as the active one.
            buttons.get(dockable).setSelected(dockable == active || isFloating(dockable));
        }
        strip.setVisible(!dockables.isEmpty());
        boolean wasVisible = area.isVisible();
        area.setVisible(active != null);
        // The divider is placed only when the area goes from hidden to shown, so a divider dragged
        // by the user stays put while the area stays visible.
        if (!wasVisible && active != null) {
            place();
        }
        area.revalidate();
        area.repaint();
        strip.revalidate();
    }

    /**
     * Paints a title turned a quarter turn clockwise, reading top to bottom: the icon is as wide
     * as a line of text and as tall as the text is long.
     */
    private static class VerticalText implements Icon {
        private final String text;
        private final FontMetrics metrics;

        VerticalText(String text) {
            this.text = text;
            this.metrics = new JLabel().getFontMetrics(UIManager.getFont("Label.font"));
        }

        public int getIconWidth() {
            return metrics.getHeight();
        }

        public int getIconHeight() {
            return metrics.stringWidth(text);
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setFont(metrics.getFont());
            g2.setColor(c.getForeground());
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g2.rotate(Math.PI / 2);
            // After the rotation the user x axis runs down the screen, so y is where the text
            // starts and the baseline lies descent pixels right of x, keeping descenders inside
            // the icon.
            g2.drawString(text, y, -x - metrics.getDescent());
            g2.dispose();
        }
    }
}

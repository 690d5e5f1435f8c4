/*
 * Swing dockable that wraps a component in a panel with a title bar of label, icon, a Float button
 * and a Hide button. Both buttons act through the docking bar this dockable was attached to. That
 * bar is set through the package-private setDockingBar, so the buttons work only after attachment.
 * The docking bar places the panel, reached through getPanel, rather than the bare component.
 */
package com.daltevex.docking.swing;

import com.daltevex.docking.Dockable;
import com.daltevex.docking.DockingBar;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class SwingDockable implements Dockable {
    private final JComponent component;
    private final String title;
    private final Icon icon;
    private final JPanel titledBar = new JPanel();
    private final JPanel panel = new JPanel(new BorderLayout());
    /**
     * Null until setDockingBar is called; both title buttons dereference it.
     */
    private DockingBar dockingBar;

    public SwingDockable(JComponent component, String title, Icon icon) {
        this.component = component;
        this.title = title;
        this.icon = icon;
        titledBar.setLayout(new BoxLayout(titledBar, BoxLayout.X_AXIS));
        titledBar.add(new JLabel(title, icon, JLabel.LEADING));
        // Glue pushes the two buttons to the right end of the title bar.
        titledBar.add(Box.createHorizontalGlue());
        TitleButton floatButton = new TitleButton(UIManager.getIcon("InternalFrame.maximizeIcon"));
        floatButton.setToolTipText("Float");
        floatButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Toggles floating by asking the bar for the current state, so the dockable itself
                // keeps no floating flag.
                dockingBar.setFloating(SwingDockable.this, !dockingBar.isFloating(SwingDockable.this));
            }
        });
        titledBar.add(floatButton);
        TitleButton hideButton = new TitleButton(UIManager.getIcon("InternalFrame.minimizeIcon"));
        hideButton.setToolTipText("Hide");
        hideButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Floating is turned off before deactivating, so a hidden dockable does not stay
                // floating.
                if (dockingBar.isFloating(SwingDockable.this)) {
                    dockingBar.setFloating(SwingDockable.this, false);
                }
                dockingBar.setActive(SwingDockable.this, false);
            }
        });
        titledBar.add(hideButton);
        // The title bar sits above the wrapped component, which fills the rest of the panel.
        panel.add(titledBar, BorderLayout.NORTH);
        panel.add(component, BorderLayout.CENTER);
    }

    public JComponent getComponent() {
        return component;
    }

    public JComponent getTitledBar() {
        return titledBar;
    }

    JComponent getPanel() {
        return panel;
    }

    public String getTitle() {
        return title;
    }

    public Icon getIcon() {
        return icon;
    }

    public DockingBar getDockingBar() {
        return dockingBar;
    }

    void setDockingBar(DockingBar dockingBar) {
        this.dockingBar = dockingBar;
    }

    /**
     * Flat icon button: no border or fill, and not focusable, so clicking it leaves keyboard focus
     * where it was.
     */
    public static class TitleButton extends JButton {
        public TitleButton(Icon icon) {
            super(icon);
            setBorderPainted(false);
            setContentAreaFilled(false);
            setFocusable(false);
        }
    }
}

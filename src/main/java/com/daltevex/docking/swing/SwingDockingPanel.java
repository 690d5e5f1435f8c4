/*
 * Swing docking panel with a docking bar on each of its four sides around an inner area. Each
 * bar's strip sits on its edge, while the bars' split calls nest the bar areas around the inner
 * panel to fill the centre. setOrientation rebuilds that nesting. The inner panel stays hidden
 * until a component is set, and attach sends top dockables to the north bar and bottom ones to the
 * south bar.
 */
package com.daltevex.docking.swing;

import com.daltevex.docking.AttachAnchor;
import com.daltevex.docking.Dockable;
import com.daltevex.docking.DockingBar;
import com.daltevex.docking.DockingPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class SwingDockingPanel extends JPanel implements DockingPanel<JComponent> {
    /**
     * North and south bars are built with false, west and east with true.
     */
    private final SwingDockingBar northBar = new SwingDockingBar(false);
    private final SwingDockingBar southBar = new SwingDockingBar(false);
    private final SwingDockingBar westBar = new SwingDockingBar(true);
    private final SwingDockingBar eastBar = new SwingDockingBar(true);
    /**
     * Hidden until setInnerComponent supplies content.
     */
    private final JPanel inner = new JPanel(new BorderLayout());

    public SwingDockingPanel() {
        this(false);
    }

    public SwingDockingPanel(boolean orientation) {
        super(new BorderLayout());
        inner.setVisible(false);
        setOrientation(orientation);
    }

    public void setOrientation(boolean orientation) {
        // Rebuilds all children, so it can be called again to switch orientation.
        removeAll();
        add(northBar.getStrip(), BorderLayout.NORTH);
        add(southBar.getStrip(), BorderLayout.SOUTH);
        add(westBar.getStrip(), BorderLayout.WEST);
        add(eastBar.getStrip(), BorderLayout.EAST);
        if (orientation) {
            // With true, the west and east splits wrap the inner area first, and the north and
            // south splits wrap that row.
            Component row = westBar.split(westBar.getArea(), eastBar.split(inner, eastBar.getArea()));
            add(northBar.split(northBar.getArea(), southBar.split(row, southBar.getArea())), BorderLayout.CENTER);
        } else {
            // With false, the north and south splits wrap the inner area first, and the west and
            // east splits wrap that column.
            Component column = northBar.split(northBar.getArea(), southBar.split(inner, southBar.getArea()));
            add(westBar.split(westBar.getArea(), eastBar.split(column, eastBar.getArea())), BorderLayout.CENTER);
        }
        revalidate();
    }

    public void setVerticalFirstDividerSize(int size) {
        // The size goes to the west bar's extent; the two methods below do the same for the east
        // and south bars.
        westBar.setExtent(size);
    }

    public void setVerticalLastDividerSize(int size) {
        eastBar.setExtent(size);
    }

    public void setHorizontalLastDividerSize(int size) {
        southBar.setExtent(size);
    }

    public void setInnerComponent(JComponent component) {
        // Replaces any earlier content and then shows the inner area.
        inner.removeAll();
        inner.add(component, BorderLayout.CENTER);
        inner.setVisible(true);
        inner.revalidate();
    }

    public DockingBar getNorthDockingBar() {
        return northBar;
    }

    public DockingBar getSouthDockingBar() {
        return southBar;
    }

    public DockingBar getWestDockingBar() {
        return westBar;
    }

    public DockingBar getEastDockingBar() {
        return eastBar;
    }

    public Dockable createNakedDockable(Object nativeComponent, String title) {
        // The argument must be a JComponent, or the cast throws; the dockable gets no icon.
        return new SwingDockable((JComponent) nativeComponent, title, null);
    }

    /**
     * TOP goes to the north bar; any other anchor goes to the south bar.
     */
    public void attach(Dockable dockable, AttachAnchor anchor) {
        (anchor == AttachAnchor.TOP ? northBar : southBar).attach(dockable);
    }

    /**
     * The panel itself is the Swing component to place in a window.
     */
    public JComponent getNativeComponent() {
        return this;
    }
}

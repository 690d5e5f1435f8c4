/*
 * Holds dockables and tracks, for each one, whether it is shown and whether it floats.
 */
package com.daltevex.docking;

import java.util.List;

public interface DockingBar {
    void attach(Dockable dockable);

    void setActive(Dockable dockable, boolean active);

    boolean isActive(Dockable dockable);

    List<Dockable> getDockables();

    void setFloating(Dockable dockable, boolean floating);

    boolean isFloating(Dockable dockable);
}

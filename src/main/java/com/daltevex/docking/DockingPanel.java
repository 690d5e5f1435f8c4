/*
 * Platform-neutral panel that docks dockables around an inner component, with orientation and
 * divider size settings.
 */
package com.daltevex.docking;

public interface DockingPanel<Component> {
    void setOrientation(boolean orientation);

    void setVerticalFirstDividerSize(int size);

    void setInnerComponent(Component component);

    DockingBar getWestDockingBar();

    Dockable createNakedDockable(Object nativeComponent, String title);

    void attach(Dockable dockable, AttachAnchor anchor);

    Component getNativeComponent();
}

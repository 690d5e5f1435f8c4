/*
 * Something that can be docked, reporting the docking bar it belongs to.
 */
package com.daltevex.docking;

public interface Dockable {
    DockingBar getDockingBar();
}

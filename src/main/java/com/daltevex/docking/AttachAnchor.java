/*
 * Chooses which docking bar of a panel a dockable attaches to: top or bottom.
 */
package com.daltevex.docking;

public enum AttachAnchor {
    TOP, BOTTOM
}

/*
 * A toolkit-neutral menu bar that creates and returns each new menu.
 */
package com.daltevex.application.menu;

public interface CPMenuBar<C> {
    CPMenu<C> addMenu(String label);
}

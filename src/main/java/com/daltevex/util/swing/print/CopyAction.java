package com.daltevex.util.swing.print;

import java.awt.Component;

/**
 * Copies the picture of a component to the clipboard (the work is done by the application's copy action).
 */
public class CopyAction extends com.daltevex.application.high_d.action.CopyAction {
    public CopyAction(String name, Component component) {
        super(name, component);
    }
}

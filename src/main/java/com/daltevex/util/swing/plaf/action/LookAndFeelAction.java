/*
 * Wraps a look-and-feel class name in a Swing action that installs it through UIManager and logs
 * any failure instead of throwing. A static array, built once when the class loads, holds one
 * action for each look and feel UIManager reports as installed. A static helper maps the current
 * look and feel back to its display name.
 */
package com.daltevex.util.swing.plaf.action;

import com.daltevex.util.logging.Logging;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.UIManager;

/**
 * Installs one look and feel. The actions offered are the look and feels the JDK has installed.
 */
public class LookAndFeelAction extends AbstractAction {
    public static final LookAndFeelAction[] LOOK_AND_FEEL_ACTIONS = createActions();
    /**
     * Both constants refer to the same array, so changing an element through one shows through the
     * other.
     */
    public static final LookAndFeelAction[] HIGH_D_LOOK_AND_FEEL_ACTIONS = LOOK_AND_FEEL_ACTIONS;

    private final String className;

    public LookAndFeelAction(String name, String className) {
        super(name);
        this.className = className;
    }

    private static LookAndFeelAction[] createActions() {
        UIManager.LookAndFeelInfo[] infos = UIManager.getInstalledLookAndFeels();
        LookAndFeelAction[] actions = new LookAndFeelAction[infos.length];
        for (int i = 0; i < infos.length; i++) {
            actions[i] = new LookAndFeelAction(infos[i].getName(), infos[i].getClassName());
        }
        return actions;
    }

    public String getClassName() {
        return className;
    }

    /** Name of the installed look and feel, as NamedLookAndFeelAction reads it back. */
    public static String getCurrentLookAndFeelName() {
        String current = UIManager.getLookAndFeel().getClass().getName();
        for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
            if (info.getClassName().equals(current)) {
                return info.getName();
            }
        }
        // When the current look and feel is not among the installed ones, its class name is
        // returned instead of a display name.
        return current;
    }

    public void actionPerformed(ActionEvent e) {
        try {
            // Only installs the look and feel; windows already shown keep their old UI until
            // updateComponentTreeUI runs on them, as LookandFeelMenu does.
            UIManager.setLookAndFeel(className);
        } catch (Exception ex) {
            // A missing class, a failed instantiation or an unsupported look and feel all end up
            // here, and the previous look and feel stays in place.
            Logging.getInstance().process(ex);
        }
    }
}

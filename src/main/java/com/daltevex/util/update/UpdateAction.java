package com.daltevex.util.update;

import com.daltevex.util.help.OpenBrowserAction;
import com.daltevex.util.logging.Logging;

import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;
import java.net.URL;

/**
 * Opens the download address given as the event's command in the browser.
 */
public class UpdateAction extends AbstractAction {
    /**
     * @param updaterId the id of the installer's updater (the installer's launcher is not part of this program)
     */
    public UpdateAction(String updaterId) {
        super("Update");
    }

    public void actionPerformed(ActionEvent e) {
        try {
            new OpenBrowserAction(new URL(e.getActionCommand())).actionPerformed(e);
        } catch (Exception ex) {
            Logging.getInstance().process(ex);
        }
    }
}

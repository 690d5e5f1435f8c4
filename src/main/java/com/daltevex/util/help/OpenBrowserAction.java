/*
 * Swing action that opens one fixed URL in the desktop's default browser.
 */
package com.daltevex.util.help;

import com.daltevex.util.logging.Logging;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;

public class OpenBrowserAction extends AbstractAction {
    private final URL url;

    public OpenBrowserAction(URL url) {
        this.url = url;
    }

    public void actionPerformed(ActionEvent e) {
        try {
            // An unsupported desktop is turned into an exception, so it reaches Logging by the
            // same path as browse failures and URLs that cannot be converted to a URI.
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(url.toURI());
            } else {
                throw new UnsupportedOperationException("No web browser to open " + url);
            }
        } catch (Exception ex) {
            Logging.getInstance().process(ex);
        }
    }
}

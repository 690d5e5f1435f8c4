/*
 * Opens help by parsing a fixed URL string and showing that page, either through an applet context
 * or, when there is none, through a browser-opening action.
 */
package com.daltevex.application.high_d;

import com.jidesoft.app.framework.HelpSource;
import com.daltevex.util.help.OpenBrowserAction;

import java.applet.AppletContext;
import java.awt.event.ActionEvent;
import java.net.MalformedURLException;
import java.net.URL;

public class High_DHelpSource implements HelpSource {
    private final String url;
    private final AppletContext appletContext;

    public High_DHelpSource(String url, AppletContext appletContext) {
        this.url = url;
        this.appletContext = appletContext;
    }

    public void openHelp(Object feature) {
        URL url;
        // A malformed string prints the stack trace and leaves url null, so openHelp then shows
        // nothing.
        try {
            url = new URL(this.url);
        } catch (MalformedURLException e) {
            url = null;
            e.printStackTrace();
        }

        if (url != null) {
            // With an applet context the page opens in the target frame named "help"; a null
            // context falls back to OpenBrowserAction, fired with this object as the event source.
            if (appletContext != null) {
                appletContext.showDocument(url, "help");
            }
            else {
                new OpenBrowserAction(url).actionPerformed(new ActionEvent(this, 0, null));
            }
        }
    }
}

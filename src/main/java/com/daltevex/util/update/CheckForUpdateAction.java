/*
 * Looks for a newer version in an XML updates file read with XOM, away from the event dispatch
 * thread. The result is handed back on that thread through one of two actions set after
 * construction. The download address of the newest entry travels as the action command of the
 * event passed to the update action.
 */
package com.daltevex.util.update;

import com.daltevex.application.SimpleVersionModel;
import com.daltevex.application.VersionModel;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.logging.Logging;
import nu.xom.Builder;
import nu.xom.Element;
import nu.xom.Nodes;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;
import java.awt.event.ActionEvent;

/**
 * Reads the updates file (entries with a version and a download address, e.g.
 * &lt;updates&gt;&lt;entry version="1.1.0.0" url="..."/&gt;&lt;/updates&gt;) and performs the update action with the address
 * of the newest entry when it is newer than the running version, else the no-update action unless silent.
 * The system property daltevex.update.url replaces the address of the updates file.
 */
public class CheckForUpdateAction extends AbstractAction {
    private final String updatesUrl;
    private final VersionModel current;
    private final boolean silent;
    private Action updateAction;
    private Action noUpdateAction;

    public CheckForUpdateAction(String updatesUrl, VersionModel current, boolean silent, PropertiesModel propertiesModel) {
        // The label is read from the properties model, so that model must not be null.
        super((String) propertiesModel.getValue("action.update.label"));
        this.updatesUrl = System.getProperty("daltevex.update.url", updatesUrl);
        this.current = current;
        this.silent = silent;
    }

    public void setUpdateAction(Action updateAction) {
        this.updateAction = updateAction;
    }

    public void setNoUpdateAction(Action noUpdateAction) {
        this.noUpdateAction = noUpdateAction;
    }

    public void actionPerformed(ActionEvent e) {
        // Reading the file can block on the network, so on the dispatch thread the check runs on a
        // new thread; on any other thread it runs directly.
        if (SwingUtilities.isEventDispatchThread()) {
            new Thread(new Runnable() {
                public void run() {
                    check();
                }
            }).start();
        } else {
            check();
        }
    }

    private void check() {
        try {
            Nodes entries = new Builder().build(updatesUrl).query("//entry");
            // Starting from the running version means only strictly newer entries count; with
            // none, address stays null.
            VersionModel newest = current;
            String address = null;
            for (int i = 0; i < entries.size(); i++) {
                Element entry = (Element) entries.get(i);
                VersionModel version = new SimpleVersionModel(entry.getAttributeValue("version"));
                // Each entry newer than the best so far replaces it, so the order of entries does
                // not matter: running 1.0 with entries 1.2 and 1.1 ends with 1.2 and its url.
                if (version.compareTo(newest) > 0) {
                    newest = version;
                    address = entry.getAttributeValue("url");
                }
            }
            // An address picks updateAction; no address picks noUpdateAction unless the check is
            // silent; an action that was never set is null, and then nothing runs.
            final Action action = address != null ? updateAction : silent ? null : noUpdateAction;
            final String command = address;
            if (action != null) {
                // The chosen action runs on the dispatch thread because the actions used here show
                // Swing dialogs.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        action.actionPerformed(new ActionEvent(CheckForUpdateAction.this, ActionEvent.ACTION_PERFORMED, command));
                    }
                });
            }
        } catch (Exception e) {
            // A silent check drops every failure, such as an unreachable address, a parse error or
            // an unreadable version, without a message.
            if (!silent) {
                Logging.getInstance().process(e);
            }
        }
    }
}

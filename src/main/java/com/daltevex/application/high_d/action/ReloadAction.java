/*
 * Swing action that asks the current model to reload, bound to R plus the platform's menu shortcut
 * key. It stays disabled until setTreeMapModel supplies a non-null model. Its label follows the
 * action.reload.label property and is updated on each properties change.
 */
package com.daltevex.application.high_d.action;

import com.daltevex.application.high_d.model.High_DModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

/**
 * Reloads the current model.
 */
public class ReloadAction extends AbstractAction {
    private final Component component;
    /**
     * Set through setTreeMapModel; while it is null the action stays disabled.
     */
    private High_DModel model;

    public ReloadAction(final Component component, final PropertiesModel propertiesModel, ResourcesModel resourcesModel) {
        this.component = component;

        // KeyStrokes
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
                KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

        URL url = resourcesModel.getUrl("Refresh16.gif");
        if (url != null) {
            putValue(AbstractAction.SMALL_ICON, new ImageIcon(url));
        }

        updateReloadName(propertiesModel);
        updateEnabledState();

        // Without a properties model, the name stays the fixed default.
        if (propertiesModel != null) {
            propertiesModel.addPropertiesListener(new PropertiesListener() {

                public void propertiesChanged(PropertiesEvent propertiesEvent) {
                    updateReloadName(propertiesModel);
                }
            });
        }
    }

    public void actionPerformed(ActionEvent e) {
        // The action is enabled only while model is not null; component is passed through to
        // reload.
        model.reload(component);
    }

    /**
     * Replacing the model, including with null, updates the enabled state at once.
     */
    public void setTreeMapModel(High_DModel model) {
        this.model = model;
        updateEnabledState();
    }

    private void updateEnabledState() {
        this.setEnabled(this.model != null);
    }

    private void updateReloadName(PropertiesModel propertiesModel) {
        String name = "Reload";
        // Falls back to Reload when there is no properties model or the key is absent; otherwise
        // the stored value is cast to String.
        if (propertiesModel != null && propertiesModel.isAvailable("action.reload.label")) {
            name = (String) propertiesModel.getValue("action.reload.label");
        }
        putValue(Action.NAME, name);
    }

}

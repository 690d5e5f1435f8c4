/*
 * Swing action and helper that builds LicenseModel objects from stored or typed data, installs
 * them on the application and saves the valid ones. Call loadLicenseData(PropertiesModel) first,
 * because it keeps the properties model that store writes to. Call setResourcesModel before any
 * label lookup, including actionPerformed, because text reads from it.
 */
package com.daltevex.util.registration;

import com.daltevex.application.ApplicationModel;
import com.daltevex.license.LicenseModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesModel;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

/**
 * Loads the licence data of the application and lets the user enter it; only a valid licence is stored.
 */
public class RegisterAction extends AbstractAction {
    private final ApplicationModel application;
    /**
     * Set by the first loadLicenseData overload; store writes to it.
     */
    private PropertiesModel propertiesModel;
    private ResourcesModel resourcesModel;

    public RegisterAction(ApplicationModel application) {
        super("Register");
        this.application = application;
    }

    public void setResourcesModel(ResourcesModel resourcesModel) {
        this.resourcesModel = resourcesModel;
        // Replaces the default Register label with the text from the resources.
        putValue(NAME, text("action.register.label"));
    }

    public LicenseModel loadLicenseData(PropertiesModel propertiesModel) {
        this.propertiesModel = propertiesModel;
        // Builds the licence from the stored username and licensekey values and installs it even
        // if it does not verify. Nothing is written back.
        LicenseModel licenseModel = new LicenseModel(application, (String) propertiesModel.getValue("username"),
                (String) propertiesModel.getValue("licensekey"));
        application.setLicenseModel(licenseModel);
        return licenseModel;
    }

    public LicenseModel loadLicenseData(String username, String key) {
        LicenseModel licenseModel = new LicenseModel(application, username, key);
        if (licenseModel.verify() == LicenseModel.State.Valid) {
            store(licenseModel);
        }
        // The application receives the new licence whether it verified or not.
        application.setLicenseModel(licenseModel);
        return licenseModel;
    }

    public void actionPerformed(ActionEvent e) {
        // The event source becomes the dialog parent only when it is a component. LicenseHelper
        // passes the action itself when it has no parent, which gives null here.
        Component parent = e.getSource() instanceof Component ? (Component) e.getSource() : null;
        LicenseModel current = application.getLicenseModel();
        // Fills the fields from the installed licence, or leaves them empty when none is
        // installed.
        JTextField usernameField = new JTextField(current == null ? "" : current.getUsername(), 30);
        JTextField keyField = new JTextField(current == null ? "" : current.getKey(), 30);
        JPanel data = new JPanel(new GridLayout(0, 2, 5, 5));
        data.setBorder(BorderFactory.createTitledBorder(text("action.register.panel.title")));
        data.add(new JLabel(text("action.register.username.label")));
        data.add(usernameField);
        data.add(new JLabel(text("action.register.key.label")));
        data.add(keyField);
        JPanel panel = new JPanel(new BorderLayout(5, 5));
        panel.add(new JLabel(text("action.register.message")), BorderLayout.NORTH);
        panel.add(data, BorderLayout.CENTER);
        panel.add(new JLabel(text("action.register.note.label")), BorderLayout.SOUTH);
        // Index 0 confirms the entry. Choosing try or cancel, closing the dialog, or any other
        // result ends the loop and leaves the licence unchanged.
        Object[] options = {text("action.register.ok.label"), text("action.register.try.label"), text("action.register.cancel.label")};
        while (JOptionPane.showOptionDialog(parent, panel, text("action.register.title"), JOptionPane.DEFAULT_OPTION,
                JOptionPane.PLAIN_MESSAGE, null, options, options[0]) == 0) {
            // Whitespace around both entries is trimmed before verification.
            LicenseModel licenseModel = new LicenseModel(application, usernameField.getText().trim(), keyField.getText().trim());
            LicenseModel.State state = licenseModel.verify();
            if (state == LicenseModel.State.Valid) {
                store(licenseModel);
                application.setLicenseModel(licenseModel);
                return;
            }
            // Each invalid state supplies its own message key. After the error, the same panel
            // with the user's text is shown again.
            JOptionPane.showMessageDialog(parent, text(state.getMessageKey()), text("action.register.title"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Writes the two properties that the first loadLicenseData overload reads. Preferences are
     * saved only when a resources model exists.
     */
    private void store(LicenseModel licenseModel) {
        propertiesModel.setValue("username", licenseModel.getUsername());
        propertiesModel.setValue("licensekey", licenseModel.getKey());
        if (resourcesModel != null) {
            resourcesModel.savePreferences();
        }
    }

    /**
     * Every label is read from the resources model's properties, so this fails if no resources
     * model has been set.
     */
    private String text(String key) {
        return (String) resourcesModel.getPropertiesModel().getValue(key);
    }
}

package com.daltevex.util.registration;

import com.daltevex.application.ApplicationModel;
import com.daltevex.license.LicenseModel;

import javax.swing.SwingUtilities;
import java.awt.Component;
import java.awt.event.ActionEvent;

public class LicenseHelper {
    /**
     * Without a valid licence, shows the register dialog once (later, on the event thread); the program stays usable.
     */
    public static void checkLicenseData(ApplicationModel application, final RegisterAction action, final Component parent) {
        LicenseModel licenseModel = application.getLicenseModel();
        if (licenseModel == null || licenseModel.verify() != LicenseModel.State.Valid) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    action.actionPerformed(new ActionEvent(parent != null ? parent : action, ActionEvent.ACTION_PERFORMED, "register"));
                }
            });
        }
    }
}

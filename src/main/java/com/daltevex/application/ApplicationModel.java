/*
 * Describes an application by name, edition and version, plus a license that stays null until
 * setLicenseModel is called; the version text comes from the VersionModel's toString.
 */
package com.daltevex.application;

import com.daltevex.license.LicenseModel;

public class ApplicationModel {
    private final String name;
    private final String edition;
    private final VersionModel versionModel;
    /**
     * The only mutable field; it reads back as null before any license is assigned.
     */
    private LicenseModel licenseModel;

    public ApplicationModel(String name, String edition, VersionModel versionModel) {
        this.name = name;
        this.edition = edition;
        this.versionModel = versionModel;
    }

    public String getName() {
        return name;
    }

    public String getEdition() {
        return edition;
    }

    public String getVersion() {
        return versionModel.toString();
    }

    public VersionModel getVersionModel() {
        return versionModel;
    }

    public LicenseModel getLicenseModel() {
        return licenseModel;
    }

    public void setLicenseModel(LicenseModel licenseModel) {
        this.licenseModel = licenseModel;
    }
}

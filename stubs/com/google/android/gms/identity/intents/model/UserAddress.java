// Stand-in for Play Services identity's UserAddress (not served): an address with no lines, as no wallet fills one.
package com.google.android.gms.identity.intents.model;

public final class UserAddress {
    public String getAddress1() {
        return "";
    }

    public String getName() {
        return "";
    }

    public String getAddress2() {
        return "";
    }

    public String getAdministrativeArea() {
        return "";
    }

    public String getCompanyName() {
        return "";
    }

    public String getCountryCode() {
        return "";
    }

    public String getLocality() {
        return "";
    }

    public String getPhoneNumber() {
        return "";
    }

    public String getPostalCode() {
        return "";
    }
}

// Stand-in for Play Services identity's UserAddress (not served): an address with no lines, as no wallet fills one.
package com.google.android.gms.identity.intents.model;

public final class UserAddress {
    public String getAddress1() {
        return "";
    }
}

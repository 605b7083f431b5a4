// Stand-in for Play Services wallet's CardInfo (not served): a card with no details.
package com.google.android.gms.wallet;

import com.google.android.gms.identity.intents.model.UserAddress;

public final class CardInfo {
    public UserAddress getBillingAddress() {
        return new UserAddress();
    }

    public String getCardDetails() {
        return "";
    }

    public String getCardNetwork() {
        return "";
    }
}

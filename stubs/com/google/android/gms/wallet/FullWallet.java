// Stand-in for Play Services wallet's FullWallet (not served): no wallet answers here, so it holds no details.
package com.google.android.gms.wallet;

import com.google.android.gms.identity.intents.model.UserAddress;

public final class FullWallet {
    public UserAddress getBuyerBillingAddress() {
        return new UserAddress();
    }

    public InstrumentInfo[] getInstrumentInfos() {
        return new InstrumentInfo[] {new InstrumentInfo()};
    }

    public PaymentMethodToken getPaymentMethodToken() {
        return new PaymentMethodToken();
    }
}

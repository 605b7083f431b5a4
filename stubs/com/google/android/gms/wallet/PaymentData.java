// Stand-in for Play Services wallet's PaymentData (not served): Google Pay never answers here, so no intent carries
// payment data.
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {
    private PaymentData() {
    }

    public static PaymentData getFromIntent(Intent intent) {
        return null;
    }

    public CardInfo getCardInfo() {
        return new CardInfo();
    }

    public PaymentMethodToken getPaymentMethodToken() {
        return new PaymentMethodToken();
    }
}

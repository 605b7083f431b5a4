// Stand-in for Play Services wallet's PaymentMethodToken (not served): no wallet answers here, so no token.
package com.google.android.gms.wallet;

public final class PaymentMethodToken {
    public String getToken() {
        return "";
    }
}

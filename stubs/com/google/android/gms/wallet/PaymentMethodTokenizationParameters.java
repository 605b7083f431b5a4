// Stand-in for Play Services Wallet's PaymentMethodTokenizationParameters (Wallet is not served):
// the tokenization type and parameters the app sets, or the value that Braintree's GooglePayment hands it.
package com.google.android.gms.wallet;

import android.os.Bundle;

public final class PaymentMethodTokenizationParameters {
    int tokenizationType;
    final Bundle parameters = new Bundle();

    public static Builder newBuilder() {
        return new PaymentMethodTokenizationParameters().new Builder();
    }

    // An inner class, as in Play Services (Braintree's class files record it so).
    public final class Builder {
        public Builder setPaymentMethodTokenizationType(int type) { tokenizationType = type; return this; }
        public Builder addParameter(String name, String value) { parameters.putString(name, value); return this; }
        public PaymentMethodTokenizationParameters build() { return PaymentMethodTokenizationParameters.this; }
    }
}

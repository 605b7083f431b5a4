// Stand-in for Play Services wallet's IsReadyToPayRequest (not served): the methods and networks asked about.
package com.google.android.gms.wallet;

import java.util.ArrayList;
import java.util.List;

public final class IsReadyToPayRequest {
    final List<Integer> allowedPaymentMethods = new ArrayList<>();
    final List<Integer> allowedCardNetworks = new ArrayList<>();

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final IsReadyToPayRequest request = new IsReadyToPayRequest();

        public Builder addAllowedPaymentMethod(int method) { request.allowedPaymentMethods.add(method); return this; }
        public Builder addAllowedCardNetwork(int network) { request.allowedCardNetworks.add(network); return this; }
        public IsReadyToPayRequest build() { return request; }
    }
}

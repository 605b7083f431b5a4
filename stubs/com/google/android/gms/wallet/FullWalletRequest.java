// Stand-in for Play Services wallet's FullWalletRequest (not served): holds what the app asks for.
package com.google.android.gms.wallet;

public final class FullWalletRequest {
    String googleTransactionId;
    Cart cart;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final FullWalletRequest request = new FullWalletRequest();

        public Builder setGoogleTransactionId(String id) { request.googleTransactionId = id; return this; }
        public Builder setCart(Cart cart) { request.cart = cart; return this; }
        public FullWalletRequest build() { return request; }
    }
}

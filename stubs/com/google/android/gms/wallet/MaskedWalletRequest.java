// Stand-in for Play Services wallet's MaskedWalletRequest (not served): holds what the app asks for.
package com.google.android.gms.wallet;

public final class MaskedWalletRequest {
    String merchantName, currencyCode, estimatedTotalPrice;
    boolean phoneNumberRequired, shippingAddressRequired;
    Cart cart;
    PaymentMethodTokenizationParameters tokenizationParameters;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final MaskedWalletRequest request = new MaskedWalletRequest();

        public Builder setMerchantName(String name) { request.merchantName = name; return this; }
        public Builder setPhoneNumberRequired(boolean required) { request.phoneNumberRequired = required; return this; }
        public Builder setShippingAddressRequired(boolean required) { request.shippingAddressRequired = required; return this; }
        public Builder setCurrencyCode(String currencyCode) { request.currencyCode = currencyCode; return this; }
        public Builder setCart(Cart cart) { request.cart = cart; return this; }
        public Builder setEstimatedTotalPrice(String price) { request.estimatedTotalPrice = price; return this; }
        public Builder setPaymentMethodTokenizationParameters(PaymentMethodTokenizationParameters params) {
            request.tokenizationParameters = params;
            return this;
        }
        public MaskedWalletRequest build() { return request; }
    }
}

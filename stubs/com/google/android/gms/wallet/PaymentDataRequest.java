// Stand-in for Play Services wallet's PaymentDataRequest (not served): holds what the app asks for.
package com.google.android.gms.wallet;

import java.util.ArrayList;
import java.util.List;

public final class PaymentDataRequest {
    boolean shippingAddressRequired, phoneNumberRequired, emailRequired;
    final List<Integer> allowedPaymentMethods = new ArrayList<>();
    PaymentMethodTokenizationParameters tokenizationParameters;
    TransactionInfo transactionInfo;
    CardRequirements cardRequirements;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final PaymentDataRequest request = new PaymentDataRequest();

        public Builder setShippingAddressRequired(boolean required) { request.shippingAddressRequired = required; return this; }
        public Builder setPhoneNumberRequired(boolean required) { request.phoneNumberRequired = required; return this; }
        public Builder setEmailRequired(boolean required) { request.emailRequired = required; return this; }
        public Builder addAllowedPaymentMethod(int method) { request.allowedPaymentMethods.add(method); return this; }
        public Builder setPaymentMethodTokenizationParameters(PaymentMethodTokenizationParameters params) {
            request.tokenizationParameters = params;
            return this;
        }
        public Builder setTransactionInfo(TransactionInfo info) { request.transactionInfo = info; return this; }
        public Builder setCardRequirements(CardRequirements requirements) { request.cardRequirements = requirements; return this; }
        public PaymentDataRequest build() { return request; }
    }
}

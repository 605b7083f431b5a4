package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

/**
 * Payment methods, each with the id the server knows it by.
 */
public enum PaymentType {
    CREDIT_CARD("CREDIT_CARD"),
    ANDROID_PAY("ANDROID_PAY"),
    PAYPAL("PAYPAL"),
    PAY_ON_DELIVERY("PAY_ON_DELIVERY");

    private final String backendId;

    PaymentType(String backendId) {
        this.backendId = backendId;
    }

    public String getBackendId() {
        return backendId;
    }
}

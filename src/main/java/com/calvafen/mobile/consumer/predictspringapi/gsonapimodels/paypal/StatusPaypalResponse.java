/*
 * Gson model of a PayPal status answer, with only getters and no constructor, so each field stays
 * null when its key is absent.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.paypal;

import com.google.gson.annotations.SerializedName;

/**
 * State of a PayPal payment ("PENDING", "COMPLETED", "CANCELED") and, once approved, the payer.
 */
public class StatusPaypalResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("token")
    private String token;
    @SerializedName("payerId")
    private String payerId;
    @SerializedName("email")
    private String email;
    @SerializedName("orderId")
    private String orderId;

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getPayerId() {
        return payerId;
    }

    public String getEmail() {
        return email;
    }

    public String getOrderId() {
        return orderId;
    }
}

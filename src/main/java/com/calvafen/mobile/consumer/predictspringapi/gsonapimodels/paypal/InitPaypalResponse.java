package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.paypal;

import com.google.gson.annotations.SerializedName;

/**
 * A started PayPal payment: the page to send the customer to and the URL to poll for the result.
 */
public class InitPaypalResponse {
    @SerializedName("redirectUrl")
    private String redirectUrl;
    @SerializedName("pollingUrl")
    private String pollingUrl;
    @SerializedName("orderId")
    private String orderId;
    @SerializedName("cartId")
    private String cartId;
    @SerializedName("customerId")
    private String customerId;

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getPollingUrl() {
        return pollingUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCartId() {
        return cartId;
    }

    public String getCustomerId() {
        return customerId;
    }
}

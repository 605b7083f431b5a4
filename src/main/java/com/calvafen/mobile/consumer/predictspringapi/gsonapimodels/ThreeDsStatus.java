package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

/**
 * State of a 3-D Secure card payment ("PENDING", "APPROVED", ...) and the order it made.
 */
public class ThreeDsStatus {
    @SerializedName("status")
    private String status;
    @SerializedName("orderId")
    private String orderId;

    public String getStatus() {
        return status;
    }

    public String getOrderId() {
        return orderId;
    }
}

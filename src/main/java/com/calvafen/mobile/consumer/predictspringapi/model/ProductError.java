package com.calvafen.mobile.consumer.predictspringapi.model;

import com.google.gson.annotations.SerializedName;

/**
 * A per-product error in a cart answer.
 */
public class ProductError {
    @SerializedName("productId")
    private String productId;
    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("errorMessage")
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}

package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

/**
 * A promotion on the cart: its code, whether the customer should see it, and the message to show
 * when it could not be applied.
 */
public class Promotions {
    @SerializedName("code")
    private String code;
    @SerializedName("isVisible")
    private boolean visible;
    @SerializedName("errorMessage")
    private String errorMessage;

    public String getCode() {
        return code == null ? "" : code;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

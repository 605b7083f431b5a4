package com.calvafen.mobile.consumer.predictspringapi.model;

import com.google.gson.annotations.SerializedName;

/**
 * One error that the server reports for a cart item, e.g. a product that went out of stock.
 */
public class ProductError {

    @SerializedName("productId")
    private String productId;

    @SerializedName("errorMessage")
    private String errorMessage;

    public String getProductId() {
        return productId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

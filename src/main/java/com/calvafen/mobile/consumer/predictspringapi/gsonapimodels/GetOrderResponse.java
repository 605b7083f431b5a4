/*
 * Unwraps the order object from an order reply; it is null when missing.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

public class GetOrderResponse {
    @SerializedName("order")
    private OrderDetailsModel order;

    public OrderDetailsModel getOrder() {
        return order;
    }
}

/*
 * Wraps the order summaries of an order-list reply; getOrderList returns null when the JSON lacks
 * "orderList".
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderListResponse {
    @SerializedName("orderList")
    private List<OrderSummaryModel> orderList;

    public List<OrderSummaryModel> getOrderList() {
        return orderList;
    }
}

/*
 * Holds a web cart as read by Gson: its products, subtotal, discount and cart state string. Its
 * getters return fields as stored, so each is null when the JSON omits it.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.product.Product2;

import java.math.BigDecimal;
import java.util.List;

public class GetWebCartResponse {
    @SerializedName("productList")
    private List<Product2> productList;

    @SerializedName("subTotal")
    private BigDecimal subTotal;

    @SerializedName("discount")
    private BigDecimal discount;

    @SerializedName("cartState")
    private String cartState;

    public List<Product2> getProductList() {
        return productList;
    }
    public BigDecimal getSubTotal() { return subTotal; }
    public BigDecimal getDiscount() { return discount; }
    public String getCartState() { return cartState; }
}

package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.product.Product2;

import java.util.List;

/**
 * The products on the customer's wishlist.
 */
public class WishlistResponse {
    @SerializedName("products")
    private List<Product2> products;

    public List<Product2> getProducts() {
        return products;
    }
}

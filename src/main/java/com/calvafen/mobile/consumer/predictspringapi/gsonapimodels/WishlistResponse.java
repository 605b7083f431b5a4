package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.product.Product2;

import java.util.ArrayList;
import java.util.List;

/**
 * The products on the customer's wishlist. A new (empty) response holds an empty, changeable list.
 */
public class WishlistResponse {
    @SerializedName("products")
    private List<Product2> products = new ArrayList<>();

    public List<Product2> getProducts() {
        return products;
    }

    public void setProducts(List<Product2> products) {
        this.products = products;
    }
}

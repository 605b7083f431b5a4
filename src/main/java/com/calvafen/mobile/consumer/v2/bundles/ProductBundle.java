/*
 * Wraps one bundle JSON object and reads each field on demand. Missing keys give an empty string,
 * zero or an empty list instead of an exception.
 */
package com.calvafen.mobile.consumer.v2.bundles;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.calvafen.mobile.consumer.product.Product2;

public class ProductBundle {

    /**
     * Getters read this object live, so later edits to it show up in their results.
     */
    public final JSONObject json;

    public ProductBundle(JSONObject json) {
        this.json = json;
    }

    public BigDecimal getMaxPrice() {
        // BigDecimal.valueOf(double) uses the double's shortest decimal form, so 0.1
        // stays 0.1; a missing key gives zero.
        return BigDecimal.valueOf(json.optDouble("variantMaxPrice", 0));
    }

    /**
     * A missing variantMinPrice gives zero, just as getMaxPrice does for the max.
     */
    public BigDecimal getMinPrice() {
        return BigDecimal.valueOf(json.optDouble("variantMinPrice", 0));
    }

    public String getBundleId() {
        return json.optString("bundleId", "");
    }

    public String getImageUrl() {
        return json.optString("imageUrl", "");
    }

    public String getTitle() {
        return json.optString("title", "");
    }

    public String getDescription() {
        return json.optString("description", "");
    }

    /**
     * gets the list of products for this bundle
     */
    public List<Product2> getProducts() {
        // Array entries that are not JSON objects are skipped, and each call builds a new list of
        // new Product2 instances.
        JSONArray productsJson = json.optJSONArray("products");

        List<Product2> products = new ArrayList<>();
        if (productsJson == null) {
            return products;
        }

        for (int i = 0; i < productsJson.length(); i++) {
            JSONObject productJson = productsJson.optJSONObject(i);
            if (productJson != null) {
                products.add(new Product2(productJson));
            }
        }

        return products;
    }

}

package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Asks for products to recommend next to a product: the product, its variant group, its
 * categories and the store whose stock counts.
 */
public class ProductRecommendationsRequest {
    @SerializedName("productId")
    private final String productId;
    @SerializedName("variantGroupId")
    private final String variantGroupId;
    @SerializedName("categories")
    private final List<String> categories;
    @SerializedName("storeId")
    private final String storeId;

    public ProductRecommendationsRequest(String productId, String variantGroupId, List<String> categories,
                                         String storeId) {
        this.productId = productId;
        this.variantGroupId = variantGroupId;
        this.categories = categories;
        this.storeId = storeId;
    }
}

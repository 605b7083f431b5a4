package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

/**
 * Names what to put on (or take off) the wishlist: a product, or a variant group with an optional
 * sub-variant group. Unset ids stay null and are left out of the JSON.
 */
public class WishlistRequest {
    @SerializedName("productId")
    private final String productId;
    @SerializedName("variantGroupId")
    private final String variantGroupId;
    @SerializedName("subVariantGroupId")
    private final String subVariantGroupId;

    public WishlistRequest(String productId, String variantGroupId, String subVariantGroupId) {
        this.productId = productId;
        this.variantGroupId = variantGroupId;
        this.subVariantGroupId = subVariantGroupId;
    }
}

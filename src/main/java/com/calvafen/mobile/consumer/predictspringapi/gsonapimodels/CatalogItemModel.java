package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

/**
 * The catalogue item (product variant) a review is written for.
 */
public class CatalogItemModel {
    @SerializedName("catalogItemId")
    private final String catalogItemId;

    public CatalogItemModel(String catalogItemId) {
        this.catalogItemId = catalogItemId;
    }
}

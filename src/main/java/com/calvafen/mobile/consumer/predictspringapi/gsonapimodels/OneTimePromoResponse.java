package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

/**
 * A single-use promotion code issued to the customer, with how to render it and its in-store
 * variant.
 */
public class OneTimePromoResponse {
    @SerializedName("promotionCode")
    private String promotionCode;
    @SerializedName("storePromotionCode")
    private String storePromotionCode;
    @SerializedName("codeType")
    private String codeType;

    public String getPromotionCode() {
        return promotionCode;
    }

    public String getStorePromotionCode() {
        return storePromotionCode;
    }

    public String getCodeType() {
        return codeType;
    }
}

package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Where to continue checkout on the web, and the cookies the web view needs for it.
 */
public class HybridCheckoutResponse {
    @SerializedName("hybridCheckoutUrl")
    private String hybridCheckoutUrl;
    @SerializedName("cookieList")
    private List<CookieModel> cookieList;

    public String getHybridCheckoutUrl() {
        return hybridCheckoutUrl;
    }

    public List<CookieModel> getCookieList() {
        return cookieList;
    }
}

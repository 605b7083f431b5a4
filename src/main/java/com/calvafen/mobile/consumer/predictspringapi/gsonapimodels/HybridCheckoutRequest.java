/*
 * Builds the JSON body for a hybrid checkout from cart products, promotion codes, gift cards, an
 * optional session id and optional cookies. Default tax calculation is always requested, because
 * calculateDefaultTax starts true and has no setter.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.product.Product2;

import java.util.ArrayList;
import java.util.List;

public class HybridCheckoutRequest {
    @SerializedName("cartItemList")
    private List<Product2> cartItemList = Lists.newArrayList();

    @SerializedName("promotionCodes")
    private final List<String> promotionCodes = Lists.newArrayList();

    @SerializedName("giftCardList")
    private List<GiftCard> giftCardList = Lists.newArrayList();

    @SerializedName("cookieList")
    private List<CookieModel> cookieList;

    @SerializedName("calculateDefaultTax")
    private boolean calculateDefaultTax = true;

    @SerializedName("sessionId")
    private String sessionId;


    /**
     * Copies the passed items into the request's own lists, so later changes to the caller's lists
     * do not reach the request; the elements themselves are shared.
     */
    public HybridCheckoutRequest(List<Product2> productList, List<String> promotions, List<GiftCard> giftCards, String sessionId) {
        this.cartItemList.addAll(productList);
        this.promotionCodes.addAll(promotions);
        this.sessionId = sessionId;
        this.giftCardList.addAll(giftCards);
    }

    /**
     * Shortcut with no gift cards and no session id.
     */
    public HybridCheckoutRequest(List<Product2> productList, List<String> promotions) {
        this(productList, promotions, new ArrayList<GiftCard>(), null);
    }

    /**
     * Replaces the list reference itself rather than copying items, unlike the constructor.
     */
    public void setCartItemList(List<Product2> cartItemList) {
        this.cartItemList = cartItemList;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * cookieList stays null until this is called, and Gson leaves null fields out of the JSON by
     * default.
     */
    public void setCookieList(List<CookieModel> cookieList) {
        this.cookieList = cookieList;
    }

    public String getSessionId() { return sessionId; }
}

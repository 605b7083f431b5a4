/*
 * Target type for Gson when reading a login response. The getters differ in how they report absent
 * data. The profile, loyalty profile and cart come back wrapped in Guava Optional, while the
 * session lifetime, cookie list and loyalty flag get defaults. The remaining lists, the session id
 * and the mobile config are returned as read, so they may be null.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.product.Product2;

import java.util.List;

public class LoginResponse {
    @SerializedName("loginMessage")
    private String loginMessage;
    @SerializedName("profileUpdateDisabled")
    private Boolean profileUpdateDisabled;
    /**
     * Being a primitive, this reads as false when the key is missing, unlike the boxed Boolean
     * fields.
     */
    @SerializedName("incompleteProfile")
    private boolean incompleteProfile;
    @SerializedName("sessionId")
    private String sessionId;
    @SerializedName("sessionLifetime")
    private Long sessionLifetime;
    @SerializedName("profile")
    private CustomerProfileModel profile;
    @SerializedName("loyaltyProfile")
    private LoyaltyProfileModel loyaltyProfile;
    @SerializedName("addressList")
    private List<CustomerAddressModel> addressList;
    @SerializedName("cardList")
    private List<CustomerCardModel> cardList;
    @SerializedName("cartProductList")
    private List<Product2> cartProductList;
    @SerializedName("wishlistProductList")
    private List<Product2> wishListProducts;
    @SerializedName("activeMobileConfig")
    private JsonObject mobileConfig;
    @SerializedName("cookieList")
    private List<CookieModel> cookieList;
    @SerializedName("customerGroups")
    private List<String> customerGroups;
    @SerializedName("updateLoyalty")
    private Boolean updateLoyalty;

    public List<Product2> getWishListProducts() {
        return wishListProducts;
    }

    public String getLoginMessage() {
        return loginMessage;
    }

    public boolean isIncompleteProfile() {
        return incompleteProfile;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * A missing lifetime reads as 0 rather than causing a NullPointerException on unboxing.
     */
    public long getSessionLifetime() {
        return sessionLifetime == null ? 0 : sessionLifetime;
    }

    public Optional<CustomerProfileModel> getProfile() { return Optional.fromNullable(profile); }

    public Optional<LoyaltyProfileModel> getLoyaltyProfile() {
        return Optional.fromNullable(loyaltyProfile);
    }

    public Optional<List<Product2>> getCartProductList() {
        return Optional.fromNullable(cartProductList);
    }

    public JsonObject getMobileConfig() {
        return mobileConfig;
    }

    public List<CustomerAddressModel> getAddressList() {
        return addressList;
    }

    public List<CustomerCardModel> getCardList() {
        return cardList;
    }

    /**
     * A missing list yields a new empty ArrayList on each call, so items added to it are not kept
     * in this response.
     */
    public List<CookieModel> getCookieList() {
        return cookieList == null ? Lists.<CookieModel>newArrayList() : cookieList;
    }

    public List<String> getCustomerGroups() {
        return customerGroups;
    }

    /**
     * Only an explicit false turns this off; a missing or null updateLoyalty reads as true.
     */
    public Boolean shouldUpdateLoyalty() {
        return updateLoyalty == null ? true : updateLoyalty;
    }
}

/*
 * Request body for an add-to-cart call that Gson serializes. The six item fields set by the
 * constructor are always written, price and quantity even at 0 and hasGiftBox even when false. All
 * other fields are boxed or references that stay null until their setter is called. The Optional
 * setters unwrap with orNull.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v2;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CartItemModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.GiftCard;
import com.calvafen.mobile.consumer.product.Product2;

import java.util.List;

/**
 * Adds a product (or changes its quantity) in the cart. Beside the item itself it may carry the
 * cart's identity and, when the config asks for it, the whole cart state. An absent Optional
 * leaves its field null, so it is left out of the JSON.
 */
public class AddProductRequest {
    @SerializedName("productId")
    private final String productId;
    @SerializedName("variantGroupId")
    private final String variantGroupId;
    @SerializedName("price")
    private final double price;
    @SerializedName("storeId")
    private final String storeId;
    @SerializedName("quantity")
    private final int quantity;
    @SerializedName("hasGiftBox")
    private final boolean hasGiftBox;
    /**
     * Boxed so it stays absent until set; the setter takes an int, so once set it cannot go back
     * to null.
     */
    @SerializedName("oldQuantity")
    private Integer oldQuantity;
    @SerializedName("orderItemId")
    private String orderItemId;
    @SerializedName("customFields")
    private Product2.CustomField[] customFields;
    /**
     * Boolean rather than boolean, so an unset value differs from false, and setVirtual(null)
     * clears it again.
     */
    @SerializedName("isVirtual")
    private Boolean virtual;
    @SerializedName("giftCardPrice")
    private Double giftCardPrice;
    @SerializedName("cartId")
    private String cartId;
    @SerializedName("session")
    private String session;
    @SerializedName("sessionId")
    private String sessionId;
    @SerializedName("customerId")
    private String customerId;
    @SerializedName("installationId")
    private String installationId;
    @SerializedName("shippingAddress")
    private CustomerAddressModel shippingAddress;
    @SerializedName("cartItemList")
    private List<CartItemModel> cartItemList;
    @SerializedName("giftCardList")
    private List<GiftCard> giftCardList;
    @SerializedName("promotionCodes")
    private List<String> promotionCodes;
    @SerializedName("oneTimePromotionCodes")
    private List<String> oneTimePromotionCodes;

    public AddProductRequest(String productId, String variantGroupId, double price, String storeId, int quantity,
                             boolean hasGiftBox) {
        this.productId = productId;
        this.variantGroupId = variantGroupId;
        this.price = price;
        this.storeId = storeId;
        this.quantity = quantity;
        this.hasGiftBox = hasGiftBox;
    }

    /**
     * Autoboxed; for example setOldQuantity(0) sends "oldQuantity":0, which differs from leaving
     * it absent.
     */
    public void setOldQuantity(int oldQuantity) {
        this.oldQuantity = oldQuantity;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    /**
     * The caller's array is stored as given, so changes made to it before serialization show up in
     * the request.
     */
    public void setCustomFieldsForRequest(Product2.CustomField[] customFields) {
        this.customFields = customFields;
    }

    public void setVirtual(Boolean virtual) {
        this.virtual = virtual;
    }

    public void setGiftCardPrice(Double giftCardPrice) {
        this.giftCardPrice = giftCardPrice;
    }

    public void setCartId(Optional<String> cartId) {
        // An absent Optional gives null, but passing a null Optional reference throws
        // NullPointerException; the same holds for the other Optional setters.
        this.cartId = cartId.orNull();
    }

    /**
     * Takes a plain String unlike setSessionId, so null here leaves "session" unset.
     */
    public void setSession(String session) {
        this.session = session;
    }

    public void setSessionId(Optional<String> sessionId) {
        this.sessionId = sessionId.orNull();
    }

    public void setCustomerId(Optional<String> customerId) {
        this.customerId = customerId.orNull();
    }

    public void setInstallationId(Optional<String> installationId) {
        this.installationId = installationId.orNull();
    }

    public void setShippingAddress(Optional<CustomerAddressModel> shippingAddress) {
        this.shippingAddress = shippingAddress.orNull();
    }

    /**
     * Lists are stored as given, as in the three setters below, so later changes to them show up
     * in the JSON.
     */
    public void setCartItemlist(List<CartItemModel> cartItemList) {
        this.cartItemList = cartItemList;
    }

    public void setGiftCardList(List<GiftCard> giftCardList) {
        this.giftCardList = giftCardList;
    }

    public void setPromotionCodes(List<String> promotionCodes) {
        this.promotionCodes = promotionCodes;
    }

    public void setOneTimePromotionCodes(List<String> oneTimePromotionCodes) {
        this.oneTimePromotionCodes = oneTimePromotionCodes;
    }
}

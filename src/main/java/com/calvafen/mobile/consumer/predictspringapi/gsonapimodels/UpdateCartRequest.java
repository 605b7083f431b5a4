/*
 * Builds the cart-update body on CartRequest from the cart contents and a shipping address;
 * customer id, cart id, shipping address and gift message may be null and are wrapped in Optional.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.product.Product2;

import java.util.List;

/**
 * Replaces the cart's products, codes and gift cards and returns the repriced cart with its
 * shipping methods.
 */
public class UpdateCartRequest extends CartRequest {
    @SerializedName("storeId")
    private String storeId;
    @SerializedName("promoCode")
    private final String promoCode;

    public UpdateCartRequest(String customerId,
                             String cartId,
                             List<String> promotionCodes,
                             List<String> oneTimePromotionCodes,
                             List<GiftCard> giftCards,
                             List<Product2> products,
                             CustomerAddressModel shippingAddress,
                             String emailAddress,
                             String promoCode,
                             String giftMessage) {
        // No session, payment, billing address, shipping method, installation id or grand total is
        // sent, the delivery slot is null, and the flag that both submit requests pass as false is
        // true here.
        super(Optional.fromNullable(cartId), Optional.<String>absent(), Optional.fromNullable(customerId), products,
                Optional.<PaymentDataModel>absent(), Optional.<CustomerAddressModel>absent(),
                Optional.fromNullable(shippingAddress), Optional.<String>absent(), promotionCodes,
                oneTimePromotionCodes, giftCards, emailAddress, Optional.fromNullable(giftMessage),
                Optional.<String>absent(), Optional.absent(), true, null, Optional.<String>absent());
        // Unlike the submit requests, promoCode arrives as a plain String and is stored as given.
        this.promoCode = promoCode;
    }

    /**
     * storeId stays null unless set before the request is serialized.
     */
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}

/*
 * Builds the order body on CartRequest from mostly plain, nullable arguments, which the
 * constructor wraps in Optional before handing them up. A store id can be added after
 * construction, and an order number is forwarded to the superclass through setOrderNumber.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.product.Product2;

import java.math.BigDecimal;
import java.util.List;

/**
 * Previews or places an order from the cart: payment, delivery and billing address, shipping
 * method, the total the customer saw and the codes and gift cards applied.
 */
public class SubmitOrderRequest extends CartRequest {
    @SerializedName("storeId")
    private String storeId;
    @SerializedName("promoCode")
    private final String promoCode;

    public SubmitOrderRequest(PaymentDataModel paymentData,
                              CustomerAddressModel deliveryAddress,
                              CustomerAddressModel billingAddress,
                              String shippingMethodId,
                              BigDecimal grandTotal,
                              String installationId,
                              List<Product2> products,
                              String emailAddress,
                              List<String> promotionCodes,
                              List<String> oneTimePromotionCodes,
                              List<GiftCard> giftCards,
                              Optional<String> customerId,
                              String cartId,
                              String giftMessage,
                              Optional<String> sessionId,
                              DeliverySlotModel deliverySlot,
                              Optional<String> promoCode) {
        // The constructor takes the delivery address before the billing address, yet hands them up
        // as billing then delivery, the slot order SubmitCartRequest also uses; swapping the
        // arguments would swap the addresses sent. sessionId and customerId are already Optional
        // and pass through unchanged.
        super(Optional.fromNullable(cartId), sessionId, customerId, products, Optional.fromNullable(paymentData),
                Optional.fromNullable(billingAddress), Optional.fromNullable(deliveryAddress),
                Optional.fromNullable(shippingMethodId), promotionCodes, oneTimePromotionCodes, giftCards,
                emailAddress, Optional.fromNullable(giftMessage), Optional.fromNullable(installationId),
                Optional.fromNullable(grandTotal), false, deliverySlot, Optional.<String>absent());
        // As in SubmitCartRequest, a null or absent promoCode leaves the field null.
        this.promoCode = promoCode == null ? null : promoCode.orNull();
    }

    /**
     * storeId is not final and stays null unless this is called before the request is serialized.
     */
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * Only forwards to the inherited addOrderNumber; nothing is stored in this class.
     */
    public void setOrderNumber(String orderNumber) {
        addOrderNumber(orderNumber);
    }
}

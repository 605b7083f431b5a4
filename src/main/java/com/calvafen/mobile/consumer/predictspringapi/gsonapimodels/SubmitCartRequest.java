/*
 * Builds the cart-submit body on top of CartRequest, adding a payment id and one promo code to the
 * fields the superclass holds. Every value is fixed at construction and no setters exist.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.product.Product2;

import java.math.BigDecimal;
import java.util.List;

/**
 * Submits the cart for an external payment (PayPal, 3-D Secure): the cart items with payment,
 * addresses, codes and the amount to charge.
 */
public class SubmitCartRequest extends CartRequest {
    @SerializedName("paymentId")
    private final String paymentId;
    @SerializedName("promoCode")
    private final String promoCode;

    public SubmitCartRequest(Optional<String> cartId,
                             Optional<String> sessionId,
                             List<Product2> products,
                             PaymentDataModel paymentData,
                             Optional<CustomerAddressModel> billingAddress,
                             Optional<CustomerAddressModel> shippingAddress,
                             String paymentId,
                             List<String> promotionCodes,
                             List<String> oneTimePromotionCodes,
                             List<GiftCard> giftCards,
                             String emailAddress,
                             Optional<String> giftMessage,
                             Optional<String> installationId,
                             BigDecimal grandTotal,
                             DeliverySlotModel deliverySlot,
                             Optional<String> promoCode) {
        // Payment data and grand total may be null and are wrapped with Optional.fromNullable.
        // Absent goes into the slots where SubmitOrderRequest passes customer id and shipping
        // method id, and into the last slot. The flag that UpdateCartRequest sets true is false
        // here.
        super(cartId, sessionId, Optional.<String>absent(), products, Optional.fromNullable(paymentData),
                billingAddress, shippingAddress, Optional.<String>absent(), promotionCodes, oneTimePromotionCodes,
                giftCards, emailAddress, giftMessage, installationId, Optional.fromNullable(grandTotal), false,
                deliverySlot, Optional.<String>absent());
        this.paymentId = paymentId;
        // A null Optional and an absent one both leave promoCode null; Optional.of("SAVE10")
        // stores "SAVE10".
        this.promoCode = promoCode == null ? null : promoCode.orNull();
    }
}

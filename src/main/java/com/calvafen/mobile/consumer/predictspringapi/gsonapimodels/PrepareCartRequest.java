/*
 * Builds a cart preparation request by forwarding the caller's cart data to CartRequest and fixing
 * its remaining constructor arguments. The longer constructor accepts a payment model; the shorter
 * one delegates to it with no payment.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.product.Product2;

import java.util.List;

public class PrepareCartRequest extends CartRequest {

    /**
     * Email, shipping method, coupon, address and coordinates arrive already wrapped in Guava
     * Optional; lists and the loyalty card number pass through unchanged.
     */
    public PrepareCartRequest(Optional<String> email,
                              Optional<String> shippingMethod,
                              Optional<String> couponCode,
                              List<Product2> items,
                              Optional<CustomerAddressModel> customerAddress,
                              List<String> giftcardNumbers,
                              List<String> promoCodes,
                              List<GiftCard> giftCards,
                              String loyaltyCardNumber,
                              Optional<String> geoLatitude,
                              Optional<String> geoLongitude,
                              PaymentDataModel paymentDataModel) {
        // A null paymentDataModel becomes Optional.absent() through fromNullable. The literal
        // nulls, false and Optional.absent() fill CartRequest parameters this request never sets,
        // so every PrepareCartRequest carries those same values.
        super(email, shippingMethod, couponCode, items,
                Optional.fromNullable(paymentDataModel),
                null,
                customerAddress,
                null,
                giftcardNumbers, promoCodes, giftCards,
                loyaltyCardNumber,
                geoLatitude, geoLongitude,
                null, false, null, Optional.absent());
    }

    public PrepareCartRequest(Optional<String> email,
                              Optional<String> shippingMethod,
                              Optional<String> couponCode,
                              List<Product2> items,
                              Optional<CustomerAddressModel> customerAddress,
                              List<String> giftcardNumbers,
                              List<String> promoCodes,
                              List<GiftCard> giftCards,
                              String loyaltyCardNumber,
                              Optional<String> geoLatitude,
                              Optional<String> geoLongitude) {
        // Passes null as the payment model, which the other constructor turns into
        // Optional.absent().
        this(email, shippingMethod, couponCode, items, customerAddress,
                giftcardNumbers, promoCodes, giftCards, loyaltyCardNumber,
                geoLatitude, geoLongitude, null);
    }
}

/*
 * Passes shipping-method requests straight to the CartRequestTracker given to its constructor. The
 * method the caller picks decides between the customer call and the guest call.
 */
package com.calvafen.mobile.consumer.v2.cart.checkout;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CartShippingMethodResponse;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;

public class ShippingMethodService {
  private final CartRequestTracker cartTracker;

  public ShippingMethodService(CartRequestTracker tracker) {
    this.cartTracker = tracker;
  }

  public void fetchShippingMethod(String customerId, String cartId, String methodId, Double giftCardRemaining,
      Double giftCardAppliedTotal, String storeId, Response.Listener<CartShippingMethodResponse> callback,
      ApiCallback errorCallback) {
    // The boolean from addCustomerShippingMethod is dropped. Callers learn that no request was
    // sent only through errorCallback.
    cartTracker.addCustomerShippingMethod(customerId, cartId, methodId, giftCardRemaining, giftCardAppliedTotal, storeId,
        callback, errorCallback);
  }

  public void fetchGuestShippingMethod(String sessionToken, String cartId, String methodId, Double giftCardRemaining,
      Double giftCardAppliedTotal, String storeId, Response.Listener<CartShippingMethodResponse> callback,
      ApiCallback errorCallback) {
    // sessionToken becomes the guest body's "session" field, and is left out when empty.
    cartTracker.addGuestShippingMethod(sessionToken, cartId, methodId, giftCardRemaining, giftCardAppliedTotal,
        storeId, callback, errorCallback);
  }
}

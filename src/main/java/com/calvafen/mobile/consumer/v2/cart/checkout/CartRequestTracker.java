/*
 * Builds and sends cart checkout calls through ApiClient: PUT shipping-method updates and POST
 * cart confirmations, each in a signed-in customer form and a guest form. Each call records the
 * tag that ApiClient returns in its own list. Shipping bodies are plain maps holding the method
 * id, both gift card totals, the dollar rewards from CartManager when there are any, and a store
 * id when one is given. Only the customer shipping call checks TokenCache before sending. The
 * other three send right away, with whatever TokenCache.getToken() returns.
 */
package com.calvafen.mobile.consumer.v2.cart.checkout;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CartShippingMethodResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.SubmitCartRequest;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CartRequestTracker {
  /**
   * One list per request kind. A tag is appended only after sendRequest returns it, so a call that
   * stops early adds nothing.
   */
  private final List<String> customerShippingTags = new ArrayList<>();
  private final List<String> guestShippingTags = new ArrayList<>();
  private final List<String> customerConfirmTags = new ArrayList<>();
  private final List<String> guestConfirmTags = new ArrayList<>();

  @Inject
  public CartRequestTracker() {}

  /** Returns true if the request was sent, false otherwise. */
  public boolean addCustomerShippingMethod(String customerId, String cartId,
      String shippingMethodId, Double giftCardRemaining, Double giftCardApplied, String storeId,
      Response.Listener<CartShippingMethodResponse> callback, ApiCallback errorCallback) {
    // With no usable token, nothing is built or sent. The caller hears of it through errorCallback
    // with a blank ApiResponse, and also gets false back.
    if (!TokenCache.hasUsableToken()) {
      errorCallback.onApiError(new ApiResponse("", ""));
      return false;
    }

    Map<String, Object> body = new HashMap<>();
    body.put("shippingMethodId", shippingMethodId);
    body.put("giftCardAppliedTotal", giftCardApplied);
    body.put("giftCardRemainingTotal", giftCardRemaining);
    // The rewardList key is added only when CartManager has rewards, so the map never holds a null
    // entry for it.
    if (CartManager.getDollarRewards() != null) {
      body.put("rewardList", CartManager.getDollarRewards());
    }
    // TextUtils.isEmpty treats both null and "" as absent, so no storeId key is sent in either
    // case.
    if (!TextUtils.isEmpty(storeId)) {
      body.put("storeId", storeId);
    }

    // For example, customerId "c1" and cartId "k9" give "/v1/customer/c1/cart/k9/shippingmethod".
    String endpoint = String.format("/v1/customer/%s/cart/%s/shippingmethod", customerId, cartId);
    String tag = ApiClient.sendRequest(Request.Method.PUT, endpoint, Optional.of(body), endpoint,
        callback, errorCallback, CartShippingMethodResponse.class, true, TokenCache.getToken());
    customerShippingTags.add(tag);
    return true;
  }

  public void addGuestShippingMethod(String guestSession, String cartId, String shippingMethodId,
      Double giftCardRemaining, Double giftCardApplied, String storeId,
      Response.Listener<CartShippingMethodResponse> callback, ApiCallback errorCallback) {
    Map<String, Object> body = new HashMap<>();
    body.put("shippingMethodId", shippingMethodId);
    body.put("giftCardAppliedTotal", giftCardApplied);
    body.put("giftCardRemainingTotal", giftCardRemaining);
    if (CartManager.getDollarRewards() != null) {
      body.put("rewardList", CartManager.getDollarRewards());
    }
    if (!TextUtils.isEmpty(storeId)) {
      body.put("storeId", storeId);
    }
    // The guest session goes in the body rather than the path, and only when it is non-empty.
    if (!TextUtils.isEmpty(guestSession)) {
      body.put("session", guestSession);
    }

    // For example, cartId "k9" gives "v1/guest/cart/k9/shippingmethod".
    String endpoint = String.format("v1/guest/cart/%s/shippingmethod", cartId);
    String tag = ApiClient.sendRequest(Request.Method.PUT, endpoint, Optional.of(body), endpoint, callback,
        errorCallback, CartShippingMethodResponse.class, true, TokenCache.getToken());
    guestShippingTags.add(tag);
  }

  public void submitCustomerCart(String customerId, String cartId, SubmitCartRequest request,
      Response.Listener<Void> callback, ApiCallback errorCallback) {
    String endpoint = String.format("/v1/customer/%s/cart/%s/confirm", customerId, cartId);
    // Optional.fromNullable lets a null request go out as an absent body instead of failing here.
    // Void.class means the success listener carries no payload.
    String tag = ApiClient.sendRequest(Request.Method.POST, endpoint, Optional.fromNullable(request),
        endpoint, callback, errorCallback, Void.class, true, TokenCache.getToken());
    customerConfirmTags.add(tag);
  }

  public void submitGuestCart(String cartId, SubmitCartRequest request, Response.Listener<Void> callback,
      ApiCallback errorCallback) {
    String endpoint = String.format("/v1/guest/cart/%s/confirm", cartId);
    String tag = ApiClient.sendRequest(Request.Method.POST, endpoint, Optional.fromNullable(request),
        endpoint, callback, errorCallback, Void.class, true, TokenCache.getToken());
    guestConfirmTags.add(tag);
  }
}

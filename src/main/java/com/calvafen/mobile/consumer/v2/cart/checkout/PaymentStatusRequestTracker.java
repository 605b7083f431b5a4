/*
 * Sends payment status checks for a reference id through ApiClient and keeps every returned tag in
 * a set. cancelAll can then cancel each status request this tracker has started.
 */
package com.calvafen.mobile.consumer.v2.cart.checkout;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ThreeDsStatus;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public class PaymentStatusRequestTracker {
  private final Set<String> pendingRequestTags = new HashSet<>();

  @Inject
  public PaymentStatusRequestTracker() {}

  public void requestPaymentStatus(String referenceId,
      Response.Listener<ThreeDsStatus> callback, ApiCallback errorCallback) {
    // The reference id is appended as given. For example, "r42" gives
    // "/v1/checkPaymentStatus?referenceId=r42".
    String endpoint = "/v1/checkPaymentStatus?referenceId=" + referenceId;
    String tag = ApiClient
        .sendRequest(endpoint, new HashMap<String, String>(), endpoint, callback, errorCallback,
            ThreeDsStatus.class, true, TokenCache.getToken());
    pendingRequestTags.add(tag);
  }

  /**
   * The tags stay in the set after cancelling, so each later cancelAll cancels them again.
   */
  public void cancelAll() {
    for (String tag : pendingRequestTags) {
      ApiClient.cancelAll(tag);
    }
  }
}

/*
 * Sends wishlist requests through ApiClient.sendRequest and acts as the Fetcher for
 * WishlistResponse. fetch loads the full list with GET. Two methods post a WishlistRequest body,
 * which WishlistManager uses when adding, and two send DELETE for a variant or a product. Each
 * request uses its path as the tag, and the tag returned by sendRequest is kept in a per-kind list
 * for cancelOutstandingRequests. Every call asks for a WishlistResponse result and passes the
 * cached token from TokenCache.
 */
package com.calvafen.mobile.consumer.v2.bundles;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.WishlistRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.WishlistResponse;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.v2.loader.Fetcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetch and manage the customers wishlist.
 */
public class WishlistService implements Fetcher<WishlistResponse> {

  private final List<String> customerTags = new ArrayList<>();
  private final List<String> customerWishlistTags = new ArrayList<>();
  private final List<String> variantTags = new ArrayList<>();
  private final List<String> productTags = new ArrayList<>();
  private final List<String> guestTags = new ArrayList<>();
  private final List<String> guestWishlistTags = new ArrayList<>();
  /**
   * Decides the endpoint only in fetch and can be changed through setCustomerId. The other methods
   * take their customer id as an argument.
   */
  private String customerId;


  public WishlistService(String customerId) {
    this.customerId = customerId;
  }


  public void fetchCustomerWishlist(String customerId, WishlistRequest request, Response.Listener<WishlistResponse> listener, ApiCallback callback) {
    String path = String.format("v2/customer/%s/wishlist", customerId);
    customerWishlistTags.add(ApiClient.sendRequest(path, request, path, listener, callback, WishlistResponse.class, true, TokenCache.getToken()));

  }

  public void fetchGuestWishlist(WishlistRequest request, Response.Listener<WishlistResponse> listener, ApiCallback callback) {
    String path = String.format("v2/guest/wishlist");
    guestWishlistTags.add(ApiClient.sendRequest(path, request, path, listener, callback, WishlistResponse.class, true, TokenCache.getToken()));
  }

  public void fetchVariantInWishlist(Optional<String> customerId,
                                     String variantGroupId,
                                     String subVariantGroupId,
                                     Response.Listener<WishlistResponse> listener, ApiCallback callback) {

    String path;
    if (customerId.isPresent()) {
      // The ids go into the query string as given. subVariantGroupId is appended only when it is
      // non-empty.
      path = String.format("v2/customer/%s/wishlist?variantGroupId=%s", customerId.get(), variantGroupId);
      if (!TextUtils.isEmpty(subVariantGroupId)) {
        path += "&subVariantGroupId=" + subVariantGroupId;
      }
    } else {
      path = String.format("v2/guest/wishlist?variantGroupId=%s", variantGroupId);
    }
    // A DELETE with an absent body, using the full path with its query as the tag.
    variantTags.add(ApiClient.sendRequest(Request.Method.DELETE, path, Optional.absent(), path, listener, callback, WishlistResponse.class, true, TokenCache.getToken()));

  }

  public void fetchProductInWishlist(Optional<String> customerId,
                                     String productId,
                                     Response.Listener<WishlistResponse> listener, ApiCallback callback) {

    String path;
    if (customerId.isPresent()) {
      path = String.format("v2/customer/%s/wishlist?productId=%s", customerId.get(), productId);
    } else {
      path = String.format("v2/guest/wishlist?productId=%s", productId);
    }
    productTags.add(ApiClient.sendRequest(Request.Method.DELETE, path, Optional.absent(), path, listener, callback, WishlistResponse.class, true, TokenCache.getToken()));

  }

  /**
   * Cancels only the add and delete requests. Tags recorded by fetch in customerTags and guestTags
   * are not cancelled here, and none of the lists are cleared.
   */
  @Override
  public void cancelOutstandingRequests() {
    for (String tag : customerWishlistTags) {
      ApiClient.cancelAll(tag);
    }
    for (String tag : guestWishlistTags) {
      ApiClient.cancelAll(tag);
    }
    for (String tag : variantTags) {
      ApiClient.cancelAll(tag);
    }
    for (String tag : productTags) {
      ApiClient.cancelAll(tag);
    }
  }

  @Override
  public void fetch(Response.Listener<WishlistResponse> listener, ApiCallback callback) {

    // A null or empty customer id loads the guest wishlist. Otherwise the customer's wishlist is
    // loaded with GET.
    if (!TextUtils.isEmpty(customerId)) {
      String path = String.format("v2/customer/%s/wishlist", customerId);
      customerTags.add(ApiClient.sendRequest(Request.Method.GET,
          path,
          Optional.absent(),
          path,
          listener,
          callback,
          WishlistResponse.class,
          true,
          TokenCache.getToken()));
    } else {
      String path = "v2/guest/wishlist";
      guestTags.add(ApiClient.sendRequest(Request.Method.GET,
          path,
          Optional.absent(),
          path,
          listener,
          callback,
          WishlistResponse.class,
          true,
          TokenCache.getToken()));
    }
  }

  public void setCustomerId(String customerId) {
    this.customerId = customerId;
  }
}

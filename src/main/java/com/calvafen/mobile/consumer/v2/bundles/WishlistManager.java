/*
 * Keeps the current wishlist in the value field inherited from LazyLoader, and sends add and
 * remove requests through a WishlistService obtained from the service provider. Adding and
 * removing both log an analytics event. Both build the request from variant group ids for variant
 * items or from the product id otherwise, and use customer endpoints when a session token exists
 * and guest endpoints when it does not. A non-null response replaces the cached value, and its
 * product list goes to the caller's listener. The lookup and update helpers work on the cached
 * list, and all but containsProduct create an empty WishlistResponse first when nothing is loaded.
 */
package com.calvafen.mobile.consumer.v2.bundles;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import com.android.volley.Response;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.WishlistRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.WishlistResponse;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.DeferredTracker;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam2;
import com.calvafen.mobile.consumer.v2.loader.Fetcher;
import com.calvafen.mobile.consumer.v2.loader.LazyLoader;
import com.calvafen.mobile.consumer.v2.loader.ServiceProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class WishlistManager extends LazyLoader<WishlistResponse> {

  @Inject
  public WishlistManager(ServiceProvider serviceProvider) {
    super(serviceProvider);
  }

  public void addToWishlist(Product2 product,
                            DeferredTracker tracker,
                            String category,
                            final Response.Listener<List<Product2>> listener) {

    // Creates an empty cached wishlist when none is loaded, so later lookups have a list to read.
    if (value == null) {
      value = new WishlistResponse();
    }

    Response.Listener<WishlistResponse> responseListener = (WishlistResponse response) -> deliverWishlist(listener, response);

    // The three category props and the page name are sent blank, and only the page category
    // carries the caller's category.
    Map<Object, Object> params = new HashMap<>();
    params.put(AnalyticsParam.CATEGORY_PROP1, "");
    params.put(AnalyticsParam.CATEGORY_PROP2, "");
    params.put(AnalyticsParam.CATEGORY_PROP3, "");
    params.put(AnalyticsParam2.PAGENAME_VAR, "");
    params.put(AnalyticsParam.PAGE_CATEGORY_VALUE, category);
    tracker.trackEvent(new AnalyticsEvent(category,
        AnalyticsCategory.PRODUCT,
        EventAction.ADD_TO_WISHLIST,
        product.getProductID(),
        0),
        params,
        product,
        null);

    WishlistRequest request = null;
    // A variant item sends its variant group and sub-variant group ids with no product id. Any
    // other item sends only its product id.
    if (Product2.ITEM_TYPE_VARIANT.equals(product.getItemType())) {
      request = new WishlistRequest(null, product.getVariantGroupId(), product.getSubVariantGroupId());
    } else {
      request = new WishlistRequest(product.getProductID(), null, null);
    }


    if (AccountHelper.getSessionTokenOptional().isPresent()) {
      AccountHelper.getSessionTokenOptional().get();
    }

    // The fetcher is requested with a null key. If it is not a WishlistService, no request is sent
    // and the listener is never called.
    Fetcher<WishlistResponse> fetcher = provider.get(null, getClass());
    if (fetcher instanceof WishlistService) {
      if (AccountHelper.getSessionTokenOptional().isPresent()) {
        ((WishlistService) fetcher).fetchCustomerWishlist(AccountHelper.getSessionTokenOptional().get(), request, responseListener, new ApiCallback() {
          @Override
          public void onApiError(ApiResponse response) {
            ToastUtils.showToast(response.getErrorMessage());

          }

          @Override
          public void onFailure(ApiResponse resource) {
            onApiError(resource);
          }

        });
        // The reload flag is set right after the customer request is queued, not when its response
        // arrives. The guest path never sets it.
        CalvaFenApplication.getInstance().layoutsNeedReload = true;
      } else {
        ((WishlistService) fetcher).fetchGuestWishlist(request, responseListener, new ApiCallback() {
          @Override
          public void onApiError(ApiResponse response) {
            ToastUtils.showToast(response.getErrorMessage());
          }

          @Override
          public void onFailure(ApiResponse resource) {
            onApiError(resource);
          }
        });
      }
    }

  }

  /**
   * The cached value is replaced only when both the listener and the response are non-null. A null
   * response delivers an empty list and leaves the cache as it was.
   */
  private void deliverWishlist(Response.Listener<List<Product2>> listener, WishlistResponse response) {
    if (listener != null) {
      if (response != null) {
        this.value = response;
        listener.onResponse(response.getProducts());
      } else {
        listener.onResponse(new ArrayList<Product2>());
      }
    }
  }


  /**
   * Scans the cached list for the first entry whose product id equals the given one, or a variant
   * entry with the same variant group id (case-sensitive here). Only that entry is removed and
   * only one delete request is sent, and the method returns true. It returns false when nothing
   * matches, and then no request is sent.
   */
  public boolean removeFromWishlist(Product2 product, DeferredTracker tracker, final Response.Listener<List<Product2>> listener, ApiCallback errorCallback) {

    if (value == null) {
      value = new WishlistResponse();
    }

    for (int i = 0; i < value.getProducts().size(); i++) {
      Product2 child = value.getProducts().get(i);

      if (child.getProductID().equals(product.getProductID()) || (child.getVariantGroupId().equals(product.getVariantGroupId()) && Product2.ITEM_TYPE_VARIANT.equals(child.getItemType()))) {
        if (tracker != null) {
          Map<Object, Object> params = new HashMap<>();
          params.put(AnalyticsParam.CATEGORY_PROP1, "");
          params.put(AnalyticsParam.CATEGORY_PROP2, "");
          params.put(AnalyticsParam.CATEGORY_PROP3, "");
          params.put(AnalyticsParam2.PAGENAME_VAR, "");
          tracker.trackEvent(new AnalyticsEvent("WISHLIST",
                  AnalyticsCategory.PRODUCT,
                  EventAction.REMOVE_FROM_WISHLIST,
                  child.getProductID(),
                  0),
              params,
              child,
              null);
        }
        // The entry is removed from the cache before the server answers. The response later
        // replaces the whole cached value through deliverWishlistUpdate.
        value.getProducts().remove(i);
        Response.Listener<WishlistResponse> callback = wishlistResponse -> deliverWishlistUpdate(listener, wishlistResponse);
        if (AccountHelper.getSessionTokenOptional().isPresent()) {
          AccountHelper.getSessionTokenOptional().get();
        }
        Fetcher<WishlistResponse> fetcher = provider.get(null, getClass());
        if (fetcher instanceof WishlistService) {
          // The session token Optional is passed as the customer id, which selects the customer
          // path when present and the guest path otherwise. Variants are deleted by group ids, and
          // other items by product id.
          if (Product2.ITEM_TYPE_VARIANT.equals(child.getItemType())) {
            ((WishlistService) fetcher).fetchVariantInWishlist(AccountHelper.getSessionTokenOptional(), child.getVariantGroupId(), child.getSubVariantGroupId(), callback, errorCallback);
          } else {
            ((WishlistService) fetcher).fetchProductInWishlist(AccountHelper.getSessionTokenOptional(), child.getProductID(), callback, errorCallback);
          }
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Same handling as deliverWishlist: a null listener drops the response, and a null response
   * yields an empty list without touching the cache.
   */
  private void deliverWishlistUpdate(Response.Listener<List<Product2>> listener, WishlistResponse wishlistResponse) {
    if (listener != null) {
      if (wishlistResponse != null) {
        this.value = wishlistResponse;
        listener.onResponse(wishlistResponse.getProducts());
      } else {
        listener.onResponse(new ArrayList<Product2>());
      }
    }
  }

  public List<Product2> getWishlistProducts() {

    if (value == null) {
      value = new WishlistResponse();
    }
    return value.getProducts();
  }

  /**
   * The product id must match exactly, while the variant group id is compared without case and
   * only counts for variant entries. When nothing is loaded the method returns false without
   * creating a value.
   */
  public boolean containsProduct(String productId, String variantGroupId) {

    if (value == null) {
      return false;
    }
    for (Product2 product : value.getProducts()) {
      if (product.getProductID().equals(productId) || (product.getVariantGroupId().equalsIgnoreCase(variantGroupId) && Product2.ITEM_TYPE_VARIANT.equals(product.getItemType())))
        return true;
    }
    return false;
  }

  public void setWishlistProducts(List<Product2> products) {
    if (value == null) {
      value = new WishlistResponse();
    }

    // Replaces the cached product list, then passes the updated value to dispatch.
    value.setProducts(products);
    dispatch(value);
  }

  /**
   * Returns the like count of the first entry whose variant group id matches without case,
   * whatever its item type. Returns null when nothing matches.
   */
  public Integer getLikeCount(String variantGroupId) {

    if (value == null) {
      value = new WishlistResponse();
    }

    for (Product2 product2 : value.getProducts()) {
      if (product2.getVariantGroupId().equalsIgnoreCase(variantGroupId)) {
        return product2.getLikeCount();
      }
    }
    return null;
  }

  public void setLikeCount(String variantGroupId, Integer numLikes) {

    if (value == null) {
      value = new WishlistResponse();
    }

    // Every matching entry is updated, not just the first.
    for (Product2 product2 : value.getProducts()) {
      if (product2.getVariantGroupId().equalsIgnoreCase(variantGroupId)) {
        product2.setLikeCount(numLikes);
      }
    }
  }

  /**
   * Unlike the add and remove paths, which ask the provider with a null key, this passes the
   * session token when one exists. It only cancels requests and leaves the cached wishlist in
   * place.
   */
  public void clear() {
    String customerIdOpt = null;
    if (AccountHelper.getSessionTokenOptional().isPresent()) {
      customerIdOpt = AccountHelper.getSessionTokenOptional().get();
    }

    Fetcher<WishlistResponse> fetcher = provider.get(customerIdOpt, getClass());
    fetcher.cancelOutstandingRequests(); // cancel any outstanding requests
  }
}

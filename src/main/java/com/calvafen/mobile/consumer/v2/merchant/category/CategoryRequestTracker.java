/*
 * Sends merchant category list requests through ApiClient with no token, passing
 * Optional.absent(). Each tag is recorded so that cancelAll reaches every request this tracker has
 * sent.
 */
package com.calvafen.mobile.consumer.v2.merchant.category;

import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CategoryListRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CategoryListResponse;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CategoryRequestTracker {
  private final List<String> requestTags = new ArrayList<>();

  @Inject
  public CategoryRequestTracker() {}

  public void addCategoryRequest(CategoryListRequest req,
      Response.Listener<CategoryListResponse> callback, ApiCallback errorCallback) {
    // The same path string is passed as both the endpoint and the tag argument.
    String tag = ApiClient
        .sendRequest("v2/merchant/category", req, "v2/merchant/category", callback, errorCallback,
            CategoryListResponse.class, true, Optional.absent());
    requestTags.add(tag);
  }

  /**
   * The tags are not removed after cancelling, so the list keeps every tag ever sent.
   */
  public void cancelAll() {
    for (String tag : requestTags) {
      ApiClient.cancelAll(tag);
    }
  }
}

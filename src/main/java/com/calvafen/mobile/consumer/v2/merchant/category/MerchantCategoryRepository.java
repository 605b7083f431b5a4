/*
 * Fetches merchant category lists through CategoryRequestTracker. The root-level list is kept in
 * memory, so later fetchCategories calls answer synchronously. Fetches under a given category are
 * never cached, and their callers get the raw response.
 */
package com.calvafen.mobile.consumer.v2.merchant.category;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CategoryListRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CategoryListResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CategoryModel;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;

import java.util.List;

import javax.inject.Inject;

public class MerchantCategoryRepository {
  private final CategoryRequestTracker requests;

  /**
   * Null until the first root response stores a list. No method here resets it.
   */
  private List<CategoryModel> cachedCategories = null;

  @Inject
  public MerchantCategoryRepository(CategoryRequestTracker tracker) {
    this.requests = tracker;
  }

  public void fetchCategories(Response.Listener<List<CategoryModel>> callback,
      ApiCallback errorCallback) {
    CategoryListRequest req = new CategoryListRequest();
    req.setCategoryColumn("MerchantCategory");
    req.setIncludeCounts(true);
    req.setSortByCount(false);
    req.setRootCategory("");

    // The cache is checked only before sending. Two calls made before the first response both
    // send, and each response overwrites the cache.
    if (cachedCategories == null) {
      requests.addCategoryRequest(req, response -> onCategoriesReceived(callback, response),
          errorCallback);
    } else {
      callback.onResponse(cachedCategories);
    }
  }

  /**
   * If getCategories() returns null, the cache stays null and the next fetchCategories sends
   * again.
   */
  private void onCategoriesReceived(Response.Listener callback, CategoryListResponse response) {
    cachedCategories = response.getCategories();
    callback.onResponse(cachedCategories);
  }

  public List<CategoryModel> getCachedCategories() {
    return cachedCategories;
  }

  public void fetchCategoriesUnder(String category, Response.Listener<CategoryListResponse> callback,
      ApiCallback errorCallback) {
    CategoryListRequest req = new CategoryListRequest();
    req.setCategoryColumn("MerchantCategory");
    req.setIncludeCounts(true);
    req.setSortByCount(false);
    // A null category becomes "". That matches the root request but goes through this uncached
    // path.
    req.setRootCategory(category != null ? category : "");
    requests.addCategoryRequest(req, callback, errorCallback);
  }

  public void cancelAll() {
    requests.cancelAll();
  }
}

/*
 * Builds and queues JSON requests for product search, bundle details, product details, products by
 * id and a customer's closet, all on the shared ApiClient request queue. Each public fetch method
 * builds a URL and wraps the caller's listener, sometimes with a parser that turns the JSON into
 * Product2 lists. It then tags the request and records the tag in one of five per-kind lists. The
 * cancel methods pass those recorded tags to the queue's cancelAll. The merchant id given at
 * construction goes into search and product-detail queries, and the group goes only into search.
 */
package com.calvafen.mobile.consumer.v2.bundles;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Response;
import com.google.common.collect.Maps;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiJsonRequest;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.predictspringapi.model.TaggedResponseListener;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.productsearch.SearchQuery;
import com.calvafen.mobile.consumer.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductApi {
  /**
   * Tags of queued requests, one list per kind of call. cancelSearch removes a tag from the first
   * four lists. Nothing removes entries from closetTags, and the bulk cancel methods iterate the
   * lists without clearing them, so the lists keep growing for the life of the instance.
   */
  private final List<String> searchTags = new ArrayList<>();
  private final List<String> bundleTags = new ArrayList<>();
  private final List<String> detailTags = new ArrayList<>();
  private final List<String> productIdTags = new ArrayList<>();
  private final List<String> closetTags = new ArrayList<>();
  private final String merchantId;
  private final String group;

  @Inject
  public ProductApi(String merchantId, String group) {
    this.merchantId = merchantId;
    this.group = group;
  }

  public String search(String searchParams,
                       int offset,
                       boolean searchBundles,
                       @Nullable Integer pbStart,
                       @Nullable String rerankSearchQuery,
                       @Nullable String storeId,
                       final Response.Listener<JSONObject> listener,
                       ApiCallback errorCallback,
                       SearchQuery searchOptions,
                       boolean variantSearch) {

    String url;
    Uri.Builder param = null;
    // A bundle search queues the bare productbundle URL with no query parameters, so searchParams,
    // offset, pbStart, storeId and the options are not sent in that case.
    if (searchBundles) {
      url = ApiClient.getBaseUrl() + "v1/productbundle";
    } else {
      url = ApiClient.getBaseUrl() + "productsearch";
      param = buildSearchUri(Uri.parse(url).buildUpon(), searchParams, offset, pbStart, storeId, searchOptions, variantSearch);
    }

    // The tag is the query text followed by the listener's hash code, e.g. "shoes" and hash 12345
    // give "shoes12345". Two searches with the same text and listener share a tag, so cancelling
    // one cancels both. The tag is returned so the caller can pass it to cancelSearch.
    String tag = searchParams + listener.hashCode();
    ApiJsonRequest request = new ApiJsonRequest(param != null ? param.toString() : url,
        null,
        new TaggedResponseListener(tag, listener),
        new ApiErrorListener(tag, errorCallback));
    if (rerankSearchQuery != null) {
      request.setSearchQuery(rerankSearchQuery);
    }
    request.setTag(tag);
    ApiClient.getRequestQueue().add(request);
    searchTags.add(tag);
    return tag;
  }

  /**
   * Appends query parameters in a fixed order onto the builder it is given and returns that same
   * builder. The "filter" key can repeat: once per filter entry, once for the master category and
   * once for the current filter.
   */
  private Uri.Builder buildSearchUri(Uri.Builder param,
                                     String searchParams,
                                     int offset,
                                     Integer pbStart,
                                     @Nullable String storeId,
                                     SearchQuery searchOptions,
                                     boolean variantSearch) {
    param.appendQueryParameter("merchantID", merchantId)
        .appendQueryParameter("group", group)
        .appendQueryParameter("productQuery", searchParams)
        .appendQueryParameter("start", Integer.toString(offset))
        .appendQueryParameter("limit", Integer.toString(searchOptions.pageSize));

    // A variant search sends the same text twice, as productQuery and as productVariantId.
    if (variantSearch) {
      param.appendQueryParameter("productVariantId", searchParams);
    }

    String sort = searchOptions.getSort().getFieldId();
    // The comparison ignores case, so sort is sent only when its field id differs from the default
    // sort's field id.
    if (!sort.equalsIgnoreCase(SearchQuery.DEFAULT_SORT.getFieldId())) {
      param.appendQueryParameter("sort", sort);
    }
    if (pbStart != null) {
      param.appendQueryParameter("pbStart", Integer.toString(pbStart));
    }
    for (Map.Entry<String, String> entry : searchOptions.copyFilters().entries()) {
      param.appendQueryParameter("filter", entry.getKey() + ":" + entry.getValue());
    }
    // If either bound is set, both parameters are sent, with defaults filling the missing side.
    // For example, a minimum of 20 alone gives priceLow=20 and priceHigh=99999, and a maximum of
    // 50 alone gives priceLow=0 and priceHigh=50.
    if (searchOptions.getMinPrice().isPresent() || searchOptions.getMaxPrice().isPresent()) {
      /*
        Min price filter - priceLow
        Max price filter - priceHigh
       */
      param.appendQueryParameter("priceLow", searchOptions.getMinPrice().or(0).toString());
      param.appendQueryParameter("priceHigh", searchOptions.getMaxPrice().or(99999).toString());
    }
    // A null or empty store id leaves the parameter out.
    if (storeId != null && !storeId.isEmpty()) {
      param.appendQueryParameter("storeId", storeId);
    }

    String masterCategory = searchOptions.getMasterCategory();
    // The master category is used only when the query has no category components. If appending
    // throws, the exception is ignored and this filter is left out.
    if (!searchOptions.hasCategoryComponents() && masterCategory != null && !masterCategory.isEmpty()) {
      try {
        param.appendQueryParameter("filter",
                "MerchantCategoryComponents:" + masterCategory);
      } catch (Exception e) {
      }
    }

    SearchQuery.Filter currentFilter = searchOptions.getFilter();
    // The single current filter is added after all other filters, in name:value form.
    if (currentFilter != null) {
      param.appendQueryParameter("filter", currentFilter.getName() + ":" + currentFilter.getValue());
    }

    return param;
  }

  /**
   * sortOrder is sent as the bundleIds parameter and defaultActive as storeId, but only when
   * defaultActive is non-empty. The method always returns true once the request is queued.
   */
  public boolean fetchBundleDetails(String sortOrder, String defaultActive, String type, final Response.Listener<JSONObject> callback,
                                    ApiCallback errorCallback) {
    String url;
    Map<String, String> params = new HashMap<>();
    if (defaultActive != null && !defaultActive.isEmpty()) {
      params.put("storeId", defaultActive);
    }
    params.put("bundleIds", sortOrder);

    url = "v1/productbundledetails";

    // A type of DISPLAY, matched without case, switches to the v2 endpoint and sends the type. Any
    // other type keeps v1 and is not sent.
    if (!TextUtils.isEmpty(type) && "DISPLAY".equalsIgnoreCase(type)) {
      params.put("type", type);
      url = "v2/productbundledetails";
    }

    // The built URL serves both as the request address and as the tag recorded in bundleTags.
    final String tag = ApiClient.buildUrl(url, params);

    Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
      @Override
      public void onResponse(JSONObject jsonObject) {
        deliver(jsonObject);
      }

      // The response is passed to the callback unchanged, including a null response.
      public void deliver(JSONObject jsonObject) {
        if (jsonObject == null) {
          callback.onResponse(null);
          return;
        }
        callback.onResponse(jsonObject);
      }
    };
    ApiJsonRequest request = new ApiJsonRequest(tag,
        null,
        responseListener,
        new ApiErrorListener(tag, errorCallback));
    request.setTag(tag);
    bundleTags.add(tag);
    ApiClient.getRequestQueue().add(request);

    return true;
  }

  /**
   * productQuery is sent as variantGroupID. searchConfigName is sent whenever it is non-null, even
   * when empty, while an empty store id is left out. Always returns true.
   */
  public boolean fetchProductDetails(String productQuery, String searchConfigName, String defaultActive,
                                     final Response.Listener<List<Product2>> callback,
                                     ApiCallback errorCallback) {
    String url;

    Map<String, String> params = Maps.newHashMap();
    params.put("merchantID", merchantId);
    params.put("variantGroupID", productQuery);
    if (searchConfigName != null) {
      params.put("searchConfigName", searchConfigName);
    }

    if (defaultActive != null && !defaultActive.isEmpty()) {
      params.put("storeId", defaultActive);
    }

    // The full URL with parameters is used as the tag, so the same query made twice produces
    // duplicate tags in detailTags.
    url = ApiClient.buildUrl("productdetails", params);

    Response.Listener<JSONObject> responseListenerPD = jsonObject -> deliverProductList(callback, jsonObject);
    ApiJsonRequest request = new ApiJsonRequest(
        url,
        null,
        responseListenerPD,
        new ApiErrorListener(url, errorCallback));
    request.setTag(url);
    ApiClient.getRequestQueue().add(request);
    detailTags.add(url);
    return true;
  }

  /**
   * Wraps the whole response object in one Product2 and delivers a one-element list. A null
   * response gives an empty list.
   */
  private static void deliverProductList(Response.Listener<List<Product2>> callback, JSONObject jsonObject) {
    List<Product2> products = new ArrayList<>();
    if (jsonObject != null) {
      products.add(new Product2(jsonObject));
    }
    callback.onResponse(products);
  }

  /**
   * Fetch products by id.
   *
   * @param sortOrder      the ids
   * @param defaultActive  the store id
   * @param callback       the callback
   * @param localErrorCtrl the error callback
   */
  public void fetchProductsById(String sortOrder,
                                String defaultActive,
                                final Response.Listener<List<Product2>> callback,
                                final ApiCallback localErrorCtrl) {
    // The relative path also serves as the tag argument. The string that sendRequest returns
    // replaces url and is recorded in productIdTags.
    String url = "v1/productsbyid";

    Map<String, String> params = new HashMap<>();
    if (defaultActive != null && !defaultActive.isEmpty()) {
      params.put("storeId", defaultActive);
    }
    params.put("productIDs", sortOrder);

    url = ApiClient.sendRequest(url, false, params, url, jsonObject -> parseProducts(callback, localErrorCtrl, jsonObject), localErrorCtrl);

    productIdTags.add(url);
  }

  /**
   * Reads the "products" array and builds one Product2 per element. A missing or non-array key
   * throws JSONException, which is reported to the error listener with the raw body. A null
   * callback or listener just skips that delivery.
   */
  private static void parseProducts(Response.Listener<List<Product2>> callback, ApiCallback listener, JSONObject jsonObject) {
    try {
      JSONArray jsonArray = jsonObject.getJSONArray("products");
      List<Product2> products = new ArrayList<>();
      for (JSONObject child : JsonUtils.toJsonObjectList(jsonArray)) {
        products.add(new Product2(child));
      }
      if (callback != null) {
        callback.onResponse(products);
      }
    } catch (JSONException e) {
      if (listener != null) {
        listener.onApiError(ApiResponse.fromInvalidJson(jsonObject.toString()));
      }
    }
  }

  /**
   * Fetch a user's closet
   *
   * @param customerId the customer's id
   * @param callback   the response callback
   * @param errorCb    the error callback
   */
  public void fetchCloset(String customerId, final Response.Listener<List<Product2>> callback, final ApiCallback errorCb) {
    // The customer id is placed directly into the path, and no query parameters are added.
    String url = String.format("v1/customer/%s/mycloset", customerId);
    Map<String, String> params = new HashMap<>();
    url = ApiClient.sendRequest(url, false, params, url, (JSONObject jsonObject) -> parseCloset(callback, errorCb, jsonObject), errorCb);

    closetTags.add(url);
  }

  /**
   * Same flow as parseProducts, except that the products are read from the "response" array.
   */
  private static void parseCloset(Response.Listener<List<Product2>> callback, ApiCallback listener, JSONObject jsonObject) {
    try {
      JSONArray jsonArray = jsonObject.getJSONArray("response");
      List<Product2> products = new ArrayList<>();
      for (JSONObject child : JsonUtils.toJsonObjectList(jsonArray)) {
        products.add(new Product2(child));
      }
      if (callback != null) {
        callback.onResponse(products);
      }
    } catch (JSONException e) {
      if (listener != null) {
        listener.onApiError(ApiResponse.fromInvalidJson(jsonObject.toString()));
      }
    }
  }

  /**
   * Cancels every queued request carrying this tag. List.remove drops only the first matching
   * entry from each of the four lists, and closetTags is not touched. A null id does nothing.
   */
  public void cancelSearch(@Nullable String requestId) {
    if (requestId != null) {
      ApiClient.getRequestQueue().cancelAll(requestId);
      searchTags.remove(requestId);
      bundleTags.remove(requestId);
      detailTags.remove(requestId);
      productIdTags.remove(requestId);
    }
  }

  /**
   * Cancels the bundle requests but leaves their tags in the list.
   */
  public void cancelBundles() {
    for (String tag : bundleTags) {
      ApiClient.getRequestQueue().cancelAll(tag);
    }
  }

  public void cancelProductsById() {
    for (String tag : productIdTags) {
      ApiClient.getRequestQueue().cancelAll(tag);
    }
  }

  /**
   * Cancels every tag in all five lists. The lists are not cleared, so later calls cancel the same
   * tags again.
   */
  public void cancelAll() {
    for (String tag : searchTags) {
      ApiClient.getRequestQueue().cancelAll(tag);
    }
    for (String tag : bundleTags) {
      ApiClient.getRequestQueue().cancelAll(tag);
    }
    for (String tag : detailTags) {
      ApiClient.getRequestQueue().cancelAll(tag);
    }
    for (String tag : productIdTags) {
      ApiClient.getRequestQueue().cancelAll(tag);
    }
    for (String tag : closetTags) {
      ApiClient.getRequestQueue().cancelAll(tag);
    }
  }
}

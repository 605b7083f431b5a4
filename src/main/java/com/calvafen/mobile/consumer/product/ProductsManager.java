/*
 * Fetches product details from the "productdetails" endpoint and caches up to 20 parsed products,
 * keyed by product ID or variant group ID. getProduct sends IDs starting with "variant==" to the
 * variant group lookup. Each fetch returns a request tag for cancelRequests, or null when the
 * listener was answered from the cache. A separate in-memory set records which product and variant
 * group pairs are marked as gifts. getInstance hands out the shared instance.
 */
package com.calvafen.mobile.consumer.product;

import android.util.LruCache;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.util.Logger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Manages products loaded from the network and provides an LRU cache of products seen.
 */
public class ProductsManager {
    private static final Logger LOG = new Logger(ProductsManager.class);
    /**
     * Holds keys of productId followed by variantGroupId, or productId alone. For example, "P1"
     * with group "G2" is stored as "P1G2".
     */
    private Set<String> giftProductKeys = new HashSet<>();

    private static ProductsManager instance;

    private LruCache<String, Product2> cache;

    private ProductsManager() {
        // Product IDs and variant group IDs share this one cache, so at most 20 products of both
        // kinds are kept.
        cache = new LruCache<>(20);
    }

    public String getProduct(final String productId, final Response.Listener<Product2> listener,
                             ApiCallback errorListener) {

        // For example, "variant==ABC" is looked up as variant group "ABC".
        if(productId.startsWith("variant==")) {
            return getProductByVariant(productId.replaceFirst("variant==",""), listener, errorListener);
        }
        else {
            LOG.debug("Getting product: " + productId);

            if (cache == null) {
                return null;
            }

            Product2 cachedProduct = cache.get(productId);
            // A cached product without JSON is fetched again rather than returned.
            if (cachedProduct != null && cachedProduct.getJson()!=null) {
                LOG.debug("Found in cache: " + productId);
                // A cache hit calls the listener synchronously and returns null. There is then no
                // tag to cancel, which cancelRequests accepts.
                listener.onResponse(cachedProduct);
                return null;
            } else {
                LOG.debug("Going to network: " + productId);
            }

            Map<String, String> params = new HashMap<>();
            params.put("merchantID", CalvaFenApplication.getInstance().merchantId);
            String storeId = CalvaFenApplication.getInstance().getStoreIdForSearch();
            // The store ID is sent only when non-empty, so results are not narrowed to a store
            // otherwise.
            if (storeId != null && !storeId.isEmpty())
                params.put("storeId", storeId);
            params.put("productID", productId);

            // The tag lets cancelRequests stop the request. Concurrent loads of the same ID share
            // a tag, so one cancel stops them all.
            String tag = "ProductsManager_" + productId;
            ApiClient.sendRequest(tag, false, params, "productdetails",
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object o) {
                            parseProduct((JSONObject) o);
                        }

                        public void parseProduct(JSONObject response) {
                            Product2 product = new Product2(response);
                            // The parsed product replaces any JSON-less entry under the same key
                            // before the listener runs.
                            cache.put(productId, product);
                            listener.onResponse(product);
                        }
                    }, errorListener);
            return tag;
        }
    }

    /**
     * Unlike getProduct, this returns any cached entry, even one without JSON.
     */
    public String getProductByVariant(final String variantGroupId, final Response.Listener<Product2> listener,
                                      ApiCallback errorListener){
        LOG.debug("Getting product by variant: " + variantGroupId);

        if (cache == null) {
            return null;
        }

        Product2 cachedProduct = cache.get(variantGroupId);
        if (cachedProduct != null) {
            LOG.debug("Found in cache: " + variantGroupId);
            listener.onResponse(cachedProduct);
            return null;
        }

        Map<String, String> params = new HashMap<>();
        params.put("merchantID", CalvaFenApplication.getInstance().merchantId);
        params.put("variantGroupID", variantGroupId);
        // Uses the same prefix as product tags, so a variant group ID equal to a product ID yields
        // the same tag.
        String tag = "ProductsManager_" + variantGroupId;
        String storeId = CalvaFenApplication.getInstance().getStoreIdForSearch();
        if (storeId != null && !storeId.isEmpty())
            params.put("storeId", storeId);

        ApiClient.sendRequest(tag, false, params, "productdetails",
                new Response.Listener() {
                    @Override
                    public void onResponse(Object o) {
                        parseProduct((JSONObject) o);
                    }

                    public void parseProduct(JSONObject response) {
                        Product2 product = new Product2(response);
                        cache.put(variantGroupId, product);
                        listener.onResponse(product);
                    }
                }, errorListener);

        return tag;
    }

    public void cancelRequests(String tag) {
        if (tag != null) {
            // Cancels every queued request carrying this tag in the shared request queue.
            ApiClient.getRequestQueue().cancelAll(tag);
        }
    }

    /**
     * Builds the key the same way as markAsGift. A mark made with a group ID is not found by a
     * check with null, and the reverse.
     */
    public boolean isGiftProduct(String productId, String variantGroupId) {
        LOG.debug("checking product as gift with id " + productId);
        String key;
        if (variantGroupId != null) {
            key = productId + variantGroupId;
        } else {
            key = productId;
        }
        return giftProductKeys.contains(key);
    }

    public void markAsGift(String productId, String variantGroupId) {
        LOG.debug("setting product as gift with id " + productId);
        String key;
        if (variantGroupId != null) {
            key = productId + variantGroupId;
        } else {
            key = productId;
        }
        giftProductKeys.add(key);
    }

    public void unmarkAsGift(String productId, String variantGroupId) {
        LOG.debug("removing product as gift with id " + productId);
        String key;
        if (variantGroupId != null) {
            key = productId + variantGroupId;
        } else {
            key = productId;
        }
        giftProductKeys.remove(key);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ProductsManager getInstance() {
        if (instance == null) {
            instance = new ProductsManager();
        }
        return instance;
    }
}

/*
 * Loads variant groups, bundles and product lists through the injected api, then reshapes each
 * reply before the caller's Volley listener sees it. Each public load method wraps the caller's
 * listener in an inner listener, so parsing, price-range work and reordering run on the response
 * first. For variant groups, one request goes out per id, and a shared AtomicInteger counts every
 * reply, whether it succeeded or failed. The caller's listener fires when that count reaches the
 * number of ids. Results follow the order of the ids the caller asked for, and ids with no match
 * are left out. The cancel methods only forward to the api.
 */
package com.calvafen.mobile.consumer.v2.bundles;

import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.URLUtil;

import com.android.volley.Response;
import com.google.common.base.Joiner;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.productsearch.SearchQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BundleLoader {

    /**
     * Every load and cancel method delegates to this api, and the loader keeps no other state
     * between calls.
     */
    private final ProductApi api;

    @Inject
    public BundleLoader(ProductApi api) {
        this.api = api;
    }

    /**
     * Fetches the product details for each variant group id and returns the loaded
     * products in the order of the given ids.
     *
     * @param variantGroupIds - of products
     * @param storeId         - store to query
     * @param listener        - to receive and return the variant product through volley
     */
    public void loadVariantProducts(final List<String> variantGroupIds, String storeId, final Response.Listener<List<Product2>> listener) {
        // The batch ends when currentCount reaches this value, so each id must lead to one success
        // or one error callback. With an empty id list no request is sent and the listener is
        // never called.
        final int groupCount = variantGroupIds.size();
        final AtomicInteger currentCount = new AtomicInteger(0);
        // Holds one representative product per group that loaded, in arrival order. groupVariants
        // later puts them in the requested order.
        final List<Product2> products = new ArrayList<>();

        Response.Listener<List<Product2>> innerListener = new Response.Listener<List<Product2>>() {
            @Override
            public void onResponse(final List<Product2> response) {
                onVariantLoaded(products, currentCount, groupCount, variantGroupIds, listener, response);
            }
        };


        // Errors and failures also count toward completion, so one failed group does not hold back
        // the rest. That group's id simply gets no product in the result.
        final ApiCallback defaultCallback = new ApiCallback() {
            @Override
            public void onApiError(ApiResponse response) {
                checkDone();
            }

            @Override
            public void onFailure(ApiResponse response) {
                checkDone();
            }

            private void checkDone() {
                int count = currentCount.incrementAndGet();
                if (count == groupCount) {
                    groupVariants(variantGroupIds, products, listener);
                }
            }
        };

        //fetch product information for each group
        for (String variantGroupId : variantGroupIds) {
            // All requests share the same inner listener and callback. The third argument is the
            // app-wide search store id, which is separate from storeId.
            api.fetchProductDetails(variantGroupId, storeId, CalvaFenApplication
                    .getInstance()
                    .getStoreIdForSearch(), innerListener, defaultCallback);
        }
    }

    /**
     * Handles one group's reply by building a single representative product that carries the
     * group's price range and an image. A null or empty reply adds no product but is still
     * counted, so the batch can still finish.
     */
    private void onVariantLoaded(List<Product2> products, AtomicInteger currentCount, int groupCount, List<String> variantGroupIds, Response.Listener<List<Product2>> listener, List<Product2> response) {
        if (response != null && response.size() > 0) {
            final Object[] array = computePriceRange(response);
            // The array holds min price, max price and image URL. For example, cart prices 19.99,
            // 24.99 and 21.5 give a min of 19.99 and a max of 24.99.
            Double min = array.length > 2 ? (Double) array[0] : null;
            Double max = array.length > 2 ? (Double) array[1] : null;
            String imageUrl = array.length > 2 ? (String) array[2] : null;

            // the first product stands for the group; drop its ProductID key
            Product2 product = response.get(0);
            product.nullOutSalesPriceIfNecessary();
            final JSONObject json = product.getJson();
            // The key is removed from the shared JSON and a new Product2 is built from it, so the
            // returned product lacks the first variant's ProductID. The setters below then act on
            // the rebuilt instance.
            if (json.has("ProductID")) {
                json.remove("ProductID");
                product = new Product2(json);
            }
            product.setMinVariantPrice(min);
            product.setMaxVariantPrice(max);
            // The first product's own image is replaced only when some variant had a URL that
            // passed the checks in computePriceRange.
            if (imageUrl != null) {
                product.setImageURL(imageUrl);
            }

            products.add(product);
        }

        // The count goes up only after the product is added, so the last group is already in
        // products when groupVariants runs.
        int count = currentCount.incrementAndGet();
        if (count == groupCount) {
            groupVariants(variantGroupIds, products, listener);
        }
    }

    /**
     * Matches products to ids by variant group id, ignoring case, and skips products with a null
     * group id. For example, ids [B, A] with products [a, b] give [b, a]. Every product matching
     * an id is added, so an id listed twice appears twice.
     */
    private void groupVariants(List<String> variantGroupIds,
                               List<Product2> products,
                               Response.Listener<List<Product2>> listener) {
        List<Product2> orderedProducts = new ArrayList<>();
        for (String variantGroupId : variantGroupIds) {
            for (Product2 product : products) {
                 if (product.getVariantGroupId() == null) {
                     continue;
                 }
                if (variantGroupId.equalsIgnoreCase(product.getVariantGroupId())) {
                    orderedProducts.add(product);
                }
            }
        }
        listener.onResponse(orderedProducts);
    }

    // returns {min cart price, max cart price, last valid image url}
    private Object[] computePriceRange(List<Product2> products) {
        List<Double> prices = new ArrayList<>();
        String imageURL = null;
        if (products != null) {
            for (Product2 product : products) {
                prices.add(product.getCartPriceDouble());

                boolean validUrl = URLUtil.isValidUrl(product.getImageUrl());
                boolean matchesUrl = Patterns.WEB_URL.matcher(product.getImageUrl()).matches();
                if (product.getImageUrl() != null && (validUrl || matchesUrl)) {
                    imageURL = product.getImageUrl();
                }
            }
        }

        Double minPrice = null;
        Double maxPrice = null;
        // Collections.min and max throw on an empty collection, so both values stay null when
        // there are no prices.
        if (!prices.isEmpty()) {
            minPrice = Collections.min(prices);
            maxPrice = Collections.max(prices);
        }

        return new Object[]{minPrice, maxPrice, imageURL};
    }

    /**
     * Returns the api's boolean unchanged. The listener gets null when the reply is null or has no
     * bundles.
     */
    public boolean loadBundle(String bundleId, String storeId, String displayMode,
                              final Response.Listener<ProductBundle> listener, ApiCallback errorCallback) {


        Response.Listener<JSONObject> innerListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                parseBundle(listener, response);
            }
        };

        return api.fetchBundleDetails(bundleId, storeId, displayMode, innerListener, errorCallback);
    }

    /**
     * Only the first entry of productBundles is used, and any further bundles are ignored.
     */
    private static void parseBundle(Response.Listener<ProductBundle> listener, JSONObject json) {
        if (json == null) {
            listener.onResponse(null);
            return;
        }

        JSONArray productBundles = json.optJSONArray("productBundles");
        if (productBundles == null || productBundles.length() <= 0) {
            listener.onResponse(null);
            return;
        }

        listener.onResponse(new ProductBundle(productBundles.optJSONObject(0)));

    }

    /**
     * bundleIds is a comma-separated string. It goes to the api as it is and is split again later
     * to order the results.
     */
    public boolean loadBundleProducts(final String bundleIds, String storeId, final String displayMode, final Response.Listener<List<Product2>> listener, ApiCallback errorCallback) {

        Response.Listener<JSONObject> innerListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                parseBundleProducts(listener, displayMode, bundleIds, response);
            }
        };

        return api.fetchBundleDetails(bundleIds, storeId, displayMode, innerListener, errorCallback);
    }

    /**
     * Takes one of two paths. DISPLAY mode with exactly one bundle returns that bundle's own
     * products, and any other case turns each bundle into one summary product. Every path calls
     * the listener with a non-null list.
     */
    private void parseBundleProducts(Response.Listener<List<Product2>> listener, String displayMode, String bundleIds, JSONObject json) {
        List<Product2> products = new ArrayList<>();

        if (json == null) {
            listener.onResponse(products);
            return;
        }
        JSONArray productBundles = json.optJSONArray("productBundles");

        if (productBundles == null || productBundles.length() == 0) {
            listener.onResponse(products);
            return;
        }

        // The mode is compared ignoring case, so "display" also takes this path.
        final boolean isDisplay = "DISPLAY".equalsIgnoreCase(displayMode);
        if (isDisplay && productBundles.length() == 1) {
            JSONObject productBundleJson = productBundles.optJSONObject(0);
            JSONArray productsJson = productBundleJson.optJSONArray("products");
            if (productsJson != null) {
                for (int i = 0; i < productsJson.length(); i++) {
                    JSONObject productJson = productsJson.optJSONObject(i);
                    Product2 product = new Product2(productJson);
                    products.add(product);
                }
            }
            listener.onResponse(products);
            return;
        }

        List<Product2> bundledProducts = new ArrayList<>();
        for (int i = 0; i < productBundles.length(); i++) {
            try {
                JSONObject bundleJson = productBundles.getJSONObject(i);

                final ProductBundle bundle = new ProductBundle(bundleJson);
                final List<Product2> bundlesProducts = bundle.getProducts();

                // The range computed from the bundle's products is the fallback when the bundle
                // JSON lacks prices.
                final Object[] array = computePriceRange(bundlesProducts);
                Double min = null;
                Double max = null;

                // Both reads share one try block. If variantMinPrice is missing, max is not read
                // either, and both values come from the computed range. For example, JSON min 10
                // with no max and products priced 8 and 15 gives min 10 and max 15.
                try {
                    min = bundleJson.getDouble("variantMinPrice");
                    max = bundleJson.getDouble("variantMaxPrice");
                } catch (JSONException e) {
                    // missing prices fall back to the computed range below
                }
                min = (min == null && array.length > 2) ? (Double) array[0] : min;
                max = (max == null && array.length > 2) ? (Double) array[1] : max;

                // The product is built from the bundle JSON, then given the bundle's image, title
                // and id. Missing keys come back as empty strings.
                Product2 product = new Product2(bundleJson);
                product.setMinVariantPrice(min);
                product.setMaxVariantPrice(max);
                product.setImageURL(bundle.getImageUrl());
                product.setTitle(bundle.getTitle());
                product.setProductBundleId(bundle.getBundleId());

                bundledProducts.add(product);

            } catch (JSONException ignored) {
                // skip malformed bundle entries
            }
        }

        // order products as in the requested bundle ids
        for (String bundleId : bundleIds.split(",")) {
            for (Product2 product : bundledProducts) {
                if (bundleId.equals(product.getProductBundleId())) {
                    products.add(product);
                    break;
                }
            }
        }

        listener.onResponse(products);
    }

    /**
     * Makes a call to the API to load products by their ids.
     *
     * @param ids - the product ids to load
     * @param listener  a ResponseListener to handle success or failure
     * @param errorCallback  a Callback specifically for handling API errors
     */
    public void loadProductsById(String[] ids, String storeId, final Response.Listener<List<Product2>> listener, ApiCallback errorCallback) {

        // A null or empty array is answered at once with an empty list and sends no request.
        if (ids == null || ids.length <= 0) {
            listener.onResponse(new ArrayList<Product2>());
            return;
        }

        String query = Joiner.on(',').join(ids);

        Response.Listener<List<Product2>> intermediateListener = new Response.Listener<List<Product2>>() {
            @Override
            public void onResponse(List<Product2> response) {
                //send them back in the order of the requested ids
                orderProducts(listener, ids, response);
            }
        };

        //if not empty continue with call;
        if (!TextUtils.isEmpty(query)) {
            api.fetchProductsById(query, storeId, intermediateListener, errorCallback);
        } else {
            listener.onResponse(new ArrayList<Product2>());
        }

    }

    /**
     * Puts each id's match, compared ignoring case, at that id's index. Each matched product is
     * removed from the reply, so duplicate ids take different products. The same list object is
     * then cleared and refilled, and unmatched products are dropped. For example, ids [x, y, z]
     * with reply [Z, X] give [X, Z]. A null listener returns before the list is touched.
     */
    private static void orderProducts(Response.Listener<List<Product2>> listener, String[] ids, List<Product2> products) {
        if (listener == null) {
            return;
        }

        Product2[] orderedProducts = new Product2[ids.length];

        for (int i = 0; i < orderedProducts.length; i++) {
            for (Iterator<Product2> it = products.iterator(); it.hasNext();) {
                Product2 product = it.next();
                if (ids[i].equalsIgnoreCase(product.getProductID())) {
                    orderedProducts[i] = product;
                    it.remove();

                    break;
                }
            }
        }

        //clear the products
        products.clear();
        for (Product2 product : orderedProducts) {
            if (product != null) {
                products.add(product);
            }
        }

        listener.onResponse(products);
    }

    public void loadProductsPage(String categoryId, int page, boolean hasFilters,
                                 Integer storeId, String style, String prices, final Response.Listener<JSONObject> listener,
                                 ApiCallback errorCallback, SearchQuery searchQuery) {

        api.search(categoryId, page, hasFilters, storeId, style, prices, listener, errorCallback, searchQuery, false);
    }

    public void loadCloset(String storeId, final Response.Listener<List<Product2>> listener, ApiCallback errorCallback) {
        api.fetchCloset(storeId, listener, errorCallback);
    }

    public void cancelLoads() {
        api.cancelAll();
    }

    /**
     * Forwards to api.cancelBundles, since this loader holds no cache of its own.
     */
    public void clearCache() {
        api.cancelBundles();
    }

    /**
     * Forwards to api.cancelProductsById, which leaves other kinds of request untouched.
     */
    public void pauseLoads() {
        api.cancelProductsById();
    }
}

/*
 * Fetches a product's variant group from the API and turns the JSON reply into a ProductVariants
 * object for a listener. requestVariantGroup builds the URL, tags the request and queues it on the
 * shared request queue. The reply goes through a tagged listener to VariantGroupListener, which
 * parses the products, variant options, a per-option value map and optional gift card overrides,
 * and then passes the result on. Items that fail to parse are logged and skipped instead of
 * failing the whole reply. parseProducts offers the same product parsing for other callers.
 */
package com.calvafen.mobile.consumer.productsearch;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.common.base.Optional;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiJsonRequest;
import com.calvafen.mobile.consumer.predictspringapi.model.TaggedResponseListener;
import com.calvafen.mobile.consumer.product.ColorSwatch;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.product.ProductVariants;
import com.calvafen.mobile.consumer.product.VariantOption;
import com.calvafen.mobile.consumer.variantselection.VariantValue;
import com.calvafen.mobile.consumer.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class for looking up the variant group info of a product.
 */
public class VariantGroupLookup {
    private static final Logger log = new Logger(VariantGroupLookup.class);

    /**
     * Initiate variant lookup request.
     *
     * @return request tag which is also used for response callbacks.
     */
    @SuppressWarnings("UnusedReturnValue")
    public static String requestVariantGroup(final String variantGroupId,
                                             final Optional<String> preferredStoreId,
                                             final boolean useStoreInventoryInLocalization,
                                             Response.Listener<ProductVariants> listener) {

        final Map<String, String> args = Maps.newHashMap();
        args.put("merchantID", CalvaFenApplication.getInstance().merchantId);
        args.put("variantGroupID", variantGroupId);

        if (preferredStoreId.isPresent()) {
            args.put("storeId", preferredStoreId.get());
            // The store flag is sent only together with a store ID; with no preferred store
            // neither parameter is added.
            args.put("storeAssociate", Boolean.toString(useStoreInventoryInLocalization));
        }

        // The group ID appears both in the path and in the "variantGroupID" argument.
        final String url = ApiClient.buildUrl("v1/variantgroup/" + variantGroupId, args);

        log.debug(url);

        // Including the listener's hash code gives different callers for the same group distinct
        // tags, which serve both the response routing and cancelling by tag on the queue.
        final String requestTag = "ProductSearchHelper_VariantLookup_" + variantGroupId + "_"
                + listener.hashCode();

        // The request passes null as its second argument; successful replies go through
        // TaggedResponseListener to VariantGroupListener, which parses and calls the caller's
        // listener.
        final ApiJsonRequest productInfoRequest = new ApiJsonRequest(
                url, null, new TaggedResponseListener(requestTag, new VariantGroupListener(listener)),
                new ApiErrorListener(requestTag, null) {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                    }
                });

        // Setting the same tag on the request lets Volley's RequestQueue.cancelAll(tag) drop it.
        productInfoRequest.setTag(requestTag);

        ApiClient.getRequestQueue().add(productInfoRequest);

        return requestTag;
    }

    private static ProductVariants parseVariantGroup(JSONArray jsonProducts, JSONArray jsonVariantConfiguration, JSONObject jsonVariantGroupOverrides) {
        final ArrayList<Product2> products = new ArrayList<>();
        final ArrayList<VariantOption> variants = new ArrayList<>();

        // A product entry that throws JSONException is logged and left out, so the list can be
        // shorter than the JSON array.
        for (int i = 0; i < jsonProducts.length(); i++) {
            try {
                final Product2 product = new Product2(jsonProducts.getJSONObject(i));
                products.add(product);
            } catch (JSONException e) {
                log.errorWithException("Some problem with JSON", e);
            }
        }

        final Gson gson = new Gson();

        // The variant configuration is optional; when it is null, variants and the value map stay
        // empty.
        if (jsonVariantConfiguration != null) {
            for (int i = 0; i < jsonVariantConfiguration.length(); i++) {
                try {
                    // Each option is re-serialised to a string so Gson can map it onto
                    // VariantOption.
                    final VariantOption option =
                            gson.fromJson(jsonVariantConfiguration.getJSONObject(i).toString(), VariantOption.class);
                    variants.add(option);
                } catch (JSONException e) {
                    log.errorWithException("Some problem with JSON", e);
                }
            }
        }

        final ArrayListMultimap<String, VariantValue> variantsMap = ArrayListMultimap.create();

        for (VariantOption option : variants) {
            final List<VariantValue> values = new ArrayList<>();

            // Colour swatches take precedence: an option that has any swatch is mapped by swatch
            // name and image URL, and its plain options are ignored.
            if (option.getColorSwatches() != null && !option.getColorSwatches().isEmpty()) {
                for (ColorSwatch swatch : option.getColorSwatches()) {
                    values.add(new VariantValue(swatch.getName(), swatch.getUrl(), true));
                }

                variantsMap.putAll(option.getName(), values);
            } else if (option.getOptions() != null) {
                for (int i = 0; i < option.getOptions().length; i++) {
                    values.add(i, new VariantValue(option.getOptions()[i], true));
                }

                variantsMap.putAll(option.getName(), values);
            }
        }

        ProductVariants.GiftCardOverride giftCartOverrides = null;
        if (jsonVariantGroupOverrides != null) {
            giftCartOverrides = new ProductVariants.GiftCardOverride();
            // -1 marks an absent attribute, so each setter runs only for values present in the
            // JSON; a real value of -1 would be treated as absent too.
            int minAmount = jsonVariantGroupOverrides.optInt("CustomMinPrice", -1);
            int maxAmount = jsonVariantGroupOverrides.optInt("CustomMaxPrice", -1);
            int step = jsonVariantGroupOverrides.optInt("CustomIncrementAmount", -1);

            if (minAmount != -1) {
                giftCartOverrides.setMinAmount(minAmount);
            }

            if (maxAmount != -1) {
                giftCartOverrides.setMaxAmount(maxAmount);
            }

            if (step != -1) {
                giftCartOverrides.setStepAmount(step);
            }

            // These optString calls give an empty string when the key is missing, so the IDs are
            // set even then.
            giftCartOverrides.setProductId(jsonVariantGroupOverrides.optString("CustomProductId"));
            giftCartOverrides.setVariantGroupId(jsonVariantGroupOverrides.optString("VariantGroupId"));
        }

        return new ProductVariants(products, variants, variantsMap, giftCartOverrides);
    }

    /**
     * The list is sized to the array length up front, but entries that fail to parse are skipped,
     * so it may end up shorter.
     */
    public static List<Product2> parseProducts(JSONArray jsonProducts) {
        ArrayList<Product2> products = new ArrayList<>(jsonProducts.length());

        for (int i = 0; i < jsonProducts.length(); i++) {
            try {
                products.add(new Product2(jsonProducts.getJSONObject(i)));
            } catch (JSONException e) {
                log.errorWithException("Some problem with JSON", e);
            }
        }

        return products;
    }

    private static class VariantGroupListener implements Response.Listener<JSONObject> {
        private final Response.Listener<ProductVariants> delegate;

        public VariantGroupListener(Response.Listener<ProductVariants> delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onResponse(JSONObject response) {
            parseResponse(response);
        }

        public void parseResponse(JSONObject response) {
            // A reply without a "Products" array is dropped silently: the delegate is never
            // called, and the error listener is not either.
            if (response.optJSONArray("Products") != null) {
                final ProductVariants result = parseVariantGroup(
                        response.optJSONArray("Products"),
                        response.optJSONArray("Variants"),
                        response.optJSONObject("ProductCustomAttributes")
                );

                delegate.onResponse(result);
            }
        }
    }
}

/*
 * Builds the query parameters for store-related requests and hands them to StoreSearchApi. Both
 * store searches choose their endpoint by whether a product id is given: with one, they hit the
 * product endpoint and send that id, and without one, they hit the general search and send the
 * application's merchant id. The listener and callback pass through unchanged.
 */
package com.calvafen.mobile.consumer.v2.store.search;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.predictspringapi.model.ActivityResponseListener;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CityAutocompleteResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.StoreSearchResponse;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class StoreSearchRepository {

    private final StoreSearchApi api;

    @Inject
    public StoreSearchRepository(StoreSearchApi api) {
        this.api = api;
    }

    public void fetchCityAutocomplete(String prefix, int limit, ActivityResponseListener<CityAutocompleteResponse>
            listener, ApiCallback apiCallback) {

        Map<String, String> params = new HashMap<>();
        params.put("prefix", prefix);
        // The limit is sent as text, so 10 becomes "10".
        params.put("limit", Integer.toString(limit));

        api.requestCityAutocomplete(params, listener, apiCallback);
    }

    public void searchStores(boolean shipToStoreOnly, String location, String productId, ActivityResponseListener<StoreSearchResponse>
            listener,
                             ApiCallback apiCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("location", location);

        String url = null;
        // The flag always goes out as the literal "true" or "false".
        params.put("shiptostoreonly",(shipToStoreOnly) ? "true" : "false");

        // Example: productId "p1" with shipToStoreOnly true sends to "v1/store" with location,
        // shiptostoreonly "true" and productId "p1"; with productId null it sends to "storesearch"
        // with merchantID in place of productId.
        if (productId != null) {
            url = "v1/store";
            params.put("productId", productId);
        } else {
            url = "storesearch";
            params.put("merchantID", CalvaFenApplication.getInstance().merchantId);
        }

        api.requestStoreSearch(url, params, listener, apiCallback);
    }

    // Store Search nearby

    public void searchStoresNearby(boolean shipToStoreOnly, double lat, double lng,
                                   String productId, ActivityResponseListener<StoreSearchResponse>
                                           listener, ApiCallback apiCallback) {
        Map<String, String> params = new HashMap<>();
        // Coordinates go out in String.valueOf form, so 37.5 becomes "37.5"; the longitude key is
        // "long".
        params.put("lat", String.valueOf(lat));
        params.put("long", String.valueOf(lng));

        String url = null;
        params.put("shiptostoreonly",(shipToStoreOnly) ? "true" : "false");

        // Same endpoint choice as in searchStores, keyed on whether productId is null.
        if (productId != null) {
            url = "v1/store";
            params.put("productId", productId);
        } else {
            url = "storesearch";
            params.put("merchantID", CalvaFenApplication.getInstance().merchantId);
        }

        api.requestStoreSearchNearby(url, params, listener, apiCallback);
    }

}

/*
 * Issues store-related requests through ApiClient for city autocomplete and for store search by
 * location or by coordinates. Every call uses its URL as the request tag, passes Optional.absent()
 * as the last argument and parses the reply into the named response class.
 */
package com.calvafen.mobile.consumer.v2.store.search;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.predictspringapi.model.ActivityResponseListener;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CityAutocompleteResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.StoreSearchResponse;

import java.util.Map;

import javax.inject.Inject;

public class StoreSearchApi {

    @Inject
    public StoreSearchApi() {
    }

    public void requestCityAutocomplete(Map<String, String> params, final
    ActivityResponseListener<CityAutocompleteResponse> listener, ApiCallback callback) {
        // Request autocomplete locations from the server.
        final String url = "cityautocomplete";

        // The path "cityautocomplete" doubles as the tag, and the caller-built params are sent as
        // given.
        ApiClient.sendRequest(url,
                params,
                url,
                listener,
                callback,
                CityAutocompleteResponse.class, true, Optional.<String>absent());
    }

    public void requestStoreSearch(String url, Map<String, String> params,
                                   final ActivityResponseListener<StoreSearchResponse> listener, ApiCallback callback) {
        // The url is chosen by StoreSearchRepository and is also the tag.
        ApiClient.sendRequest(url,
                params,
                url,
                listener,
                callback,
                StoreSearchResponse.class, true, Optional.<String>absent());
    }

    /**
     * Request a list of stores for the given coordinates
     */
    public void requestStoreSearchNearby(String url, Map<String, String> params,
                                         final ActivityResponseListener<StoreSearchResponse> listener, ApiCallback callback) {
        // Same call shape as requestStoreSearch; only the params the caller builds differ.
        ApiClient.sendRequest(
                url,
                params,
                url,
                listener,
                callback,
                StoreSearchResponse.class, true, Optional.<String>absent());
    }

}

package com.calvafen.mobile.consumer.v2.data.remote.deeplink;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Used to fetch deep links.
 */
public class DeepLinkRequester {

    private final List<String> requests = new ArrayList<>();

    @Inject
    public DeepLinkRequester() {}

    /**
     * Fetch the deep link for a web link.
     *
     * @param webLink Web link to deep-link.
     * @param listener Response to notify of a successful result.
     * @param errorCallback callback for API failure and API error.
     */
    public void fetchDeepLink(String webLink, Response.Listener<DeepLinkResponse> listener, ApiCallback errorCallback) {
        // The web link is sent as the single parameter "webLink". The same path string is passed
        // twice, as in the other requesters. The value sendRequest returns is kept in requests.
        final Map<String, String> requestParams = new HashMap<>();
        requestParams.put("webLink", webLink);
        // The body is parsed into DeepLinkResponse. The current TokenCache token goes with the
        // request.
        requests.add(ApiClient.sendRequest("v2/url/deeplink", requestParams,
                "v2/url/deeplink", listener, errorCallback, DeepLinkResponse.class, true, TokenCache.getToken()));
    }

}

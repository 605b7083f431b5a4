package com.calvafen.mobile.consumer.v2.data.remote.deeplink;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;

/**
 * This class is used to request deep links.
 */
public class DeepLinkFacade {
    /**
     * Every call is passed straight to this requester. The facade keeps no state of its own and
     * offers no way to cancel a deep link fetch.
     */
    private final DeepLinkRequester requester;

    public DeepLinkFacade(final DeepLinkRequester requester){
        this.requester = requester;
    }

    /**
     * Issue a fetch for a deep link corresponding to a web link
     * @param webLink The web link to deep link.
     * @param listener called on successful response.
     * @param apiCallback called on failure.
     */
    public void fetchDeepLink(String webLink, Response.Listener<DeepLinkResponse> listener, ApiCallback apiCallback) {
        requester.fetchDeepLink(webLink, listener, apiCallback);
    }
}

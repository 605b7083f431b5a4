/*
 * Fetches a value for a listener, reports errors to an ApiCallback, and cancels pending requests.
 */
package com.calvafen.mobile.consumer.v2.loader;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;

public interface Fetcher<T> {

    public void fetch(Response.Listener<T> listener,
                      ApiCallback callback);

    public void cancelOutstandingRequests();

}

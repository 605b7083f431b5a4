package com.calvafen.mobile.consumer.predictspringapi.model;

import com.android.volley.Response;

/**
 * Hands a response to the wrapped listener once the request of this tag is answered.
 */
public class TaggedResponseListener<T> implements Response.Listener<T> {
    private final String tag;
    private final Response.Listener<T> listener;

    public TaggedResponseListener(String tag, Response.Listener<T> listener) {
        this.tag = tag;
        this.listener = listener;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public void onResponse(T response) {
        ApiClient.requestDone(tag);
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}

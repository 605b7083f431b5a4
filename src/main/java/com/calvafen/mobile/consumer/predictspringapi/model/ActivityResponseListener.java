package com.calvafen.mobile.consumer.predictspringapi.model;

import android.app.Activity;

import com.android.volley.Response;

/**
 * Passes a response on only while the activity that asked is still alive; without an activity it
 * always passes it on.
 */
public class ActivityResponseListener<T> implements Response.Listener<T> {
    private final Activity activity;
    private final Response.Listener<T> delegate;

    public ActivityResponseListener(Activity activity, Response.Listener<T> delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }

    @Override
    public void onResponse(T response) {
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        delegate.onResponse(response);
    }
}

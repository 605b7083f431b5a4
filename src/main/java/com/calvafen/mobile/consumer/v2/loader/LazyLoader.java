/*
 * Caches one fetched value and fans it out to queued listeners. load queues the listener, then
 * either starts a fetch through the Fetcher that ServiceProvider maps to this loader's runtime
 * class, waits if a fetch is in flight, or dispatches the held value at once.
 */
package com.calvafen.mobile.consumer.v2.loader;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.predictspringapi.model.ActivityResponseListener;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LazyLoader<T> {

    private final Queue<Response.Listener<T>> listeners;
    protected T value;
    /**
     * Read inverted: true means no value is held and load must fetch; false means the value is
     * ready.
     */
    private boolean loaded;
    private boolean loading;
    protected final ServiceProvider provider;

    public LazyLoader(ServiceProvider provider) {
        listeners = new ConcurrentLinkedQueue<>();
        loaded = true;
        loading = false;
        this.provider = provider;
    }

    public void load(String userId, ActivityResponseListener<T> listener, ApiCallback error) {
        if (listener != null) {
            listeners.add(listener);
        }
        if (loaded && !loading) {
            loading = true;
            Response.Listener<?> onFetched = data -> onFetched(data);
            ApiCallback callback = new ApiCallback() {
                @Override
                public void onApiError(ApiResponse apiError) {
                    onFailure(apiError);
                }

                @Override
                public void onFailure(ApiResponse apiError) {
                    // A failure returns to the needs-fetch state but keeps queued listeners, so
                    // they get the result of the next successful load.
                    loaded = true;
                    loading = false;
                    if (error != null) {
                        error.onFailure(apiError);
                    }
                }
            };
            // getClass() is the subclass, so ServiceProvider must know that class; userId becomes
            // the fetcher's customer or author id.
            Fetcher fetcher = provider.get(userId, this.getClass());
            if (fetcher != null) {
                fetcher.fetch(onFetched, callback);
            }
        } else if (!loaded && !loading) {
            // data is already here: call back now
            dispatch(value);
        }

    }

    private void onFetched(Object data) {
        if (data != null) {
            loaded = false;
            loading = false;
            value = (T) data;
            dispatch(value);
        }
    }

    protected void dispatch(T result) {
        // Polling drains the queue, so each listener is called once and later loads need new
        // listeners.
        Response.Listener<T> listener = listeners.poll();
        while (listener != null) {
            // loop while queue has a listener to dispatch result
            listener.onResponse(result);
            listener = listeners.poll();
        }
    }

    public void reset() {
        value = null;
        loaded = true;
        loading = false;
    }

    /**
     * Marks the value as held, so the next load dispatches it without fetching.
     */
    public void setValue(T value) {
        this.value = value;
        this.loaded = false;
        this.loading = false;
    }
}

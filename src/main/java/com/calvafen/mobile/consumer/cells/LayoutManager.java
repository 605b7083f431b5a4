/*
 * Fetches layout JSON by id in three steps: an in-memory LRU cache of 20 entries, then the
 * network, and on network failure a copy stored in default shared preferences. loadLayout answers
 * through the listener at once on a cache hit or an id that is not a UUID, and otherwise later. It
 * returns a request tag only when a request was sent, and cancelRequests uses that tag to drop the
 * request. Each successful response passes through saveLayout, which keys both the cache and
 * preferences by the response's own LayoutID. The single instance comes from getInstance.
 */
package com.calvafen.mobile.consumer.cells;

import android.content.SharedPreferences;
import android.util.LruCache;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LayoutManager {
    private static final Logger LOG = new Logger(LayoutManager.class);

    private static LayoutManager instance;

    /**
     * sizeOf is not overridden, so the limit counts entries: 20 layouts, with the least recently
     * used dropped first.
     */
    private LruCache<String, JSONObject> cache = new LruCache<>(20);

    private LayoutManager() {
    }

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized LayoutManager getInstance() {
        if (instance == null) {
            instance = new LayoutManager();
        }
        return instance;
    }

    public String loadLayout(final String layoutId, final Response.Listener<JSONObject> listener) {
        LOG.debug("Getting layout: " + layoutId);
        // attempt to load from cache before going to network
        JSONObject layoutObj = cache.get(layoutId);
        if (layoutObj != null) {
            LOG.debug("Found in cache: " + layoutId);
            listener.onResponse(layoutObj);
            return null;
        }

        LOG.debug("Going to network: " + layoutId);
        // set params
        Map<String, String> params = new HashMap<>();
        params.put("merchantID", CalvaFenApplication.getInstance().merchantId);
        params.put("layoutID", layoutId);

        // The group parameter mirrors the product-variants flag as "true" or "false".
        boolean hasProdVarients = AppPreferences.getFlag(AppPreferences.ConfigKey.HAS_PRODUCT_VARIENTS);
        if (hasProdVarients) {
            params.put("group", "true");
        } else {
            params.put("group", "false");
        }

        // requesting for layout
        String requestTag = "LayoutManager_" + layoutId;

        try {
            // Ids that are not UUIDs, such as "home", never reach the network. The listener gets
            // an empty object and null is returned, so there is nothing to cancel. The cache check
            // above still runs first.
            UUID.fromString(layoutId);
        } catch (IllegalArgumentException ex) {
            listener.onResponse(new JSONObject());
            return null;
        }

        ApiClient.sendRequest(requestTag, false, params, "layout", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {
                // keep the layout in memory and in preferences
                saveLayout(data);
                listener.onResponse(data);
            }
        }, new ApiCallback() {
            @Override
            public void onFailure(ApiResponse err) {
                // Falls back to the stored copy. With none stored, the listener is never called
                // and the caller gets no answer.
                LOG.warn("Failed to fetch landing layout from network: " + err.getErrorMessage());

                JSONObject storedLayout = loadStoredLayout(layoutId);
                if (storedLayout != null) {
                    listener.onResponse(storedLayout);
                } else {
                    LOG.error("Failed to load landing layout from cache");
                }
            }

            @Override
            public void onApiError(ApiResponse err) {
                // Same fallback as onFailure: the stored copy if present, otherwise no listener
                // call.
                LOG.warn("Failed to fetch landing layout from network: " + err.getErrorMessage());

                JSONObject storedLayout = loadStoredLayout(layoutId);
                if (storedLayout != null) {
                    listener.onResponse(storedLayout);
                } else {
                    LOG.error("Failed to load landing layout from cache");
                }
            }
        });

        return requestTag;
    }

    public void saveLayout(JSONObject layoutObj) {
        // The cache key is the response's LayoutID, not the requested id; if the two differ, later
        // lookups by the requested id miss the cache.
        String layoutId = layoutObj.optString("LayoutID");
        cache.put(layoutId, layoutObj);
        SharedPreferences.Editor editor = CalvaFenApplication.getDefaultPreferences().edit();
        editor.putString("Layout_" + layoutId, layoutObj.toString());
        // commit writes to disk synchronously on the calling thread before returning.
        editor.commit();
    }

    public void cancelRequests(String requestTag) {
        if (requestTag != null) {
            ApiClient.getRequestQueue().cancelAll(requestTag);
        }
    }

    public JSONObject loadStoredLayout(String layoutId) {
        if (CalvaFenApplication.getDefaultPreferences().contains("Layout_" + layoutId)) {
            try {
                // Malformed stored JSON is logged and leads to a null return, the same as when no
                // layout is stored.
                return new JSONObject(CalvaFenApplication.getDefaultPreferences().getString("Layout_" + layoutId, "{}"));
            } catch (JSONException e) {
                LOG.wtfWithException("Problem with stored layout json", e);
            }
        }
        return null;
    }
}

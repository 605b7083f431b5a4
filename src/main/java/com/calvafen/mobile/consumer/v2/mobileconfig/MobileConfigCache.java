/*
 * Fetches the active mobile config through MobileConfigRequest and keeps the latest copy in
 * SharedPreferences under "MobileConfig", along with an auto-login flag and a save time in epoch
 * seconds. Every config that fetch passes to the caller's listener goes through save first, and
 * save also hands each layout to LayoutManager. When the network fails, fetch either retries after
 * clearing a dev config token or falls back to the stored copy through loadCached.
 */
package com.calvafen.mobile.consumer.v2.mobileconfig;

import android.content.SharedPreferences;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.cells.LayoutManager;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.notifications.DevSettings;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.JsonUtils;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MobileConfigCache manages caching of mobile config.
 */
public class MobileConfigCache {
    private final MobileConfigRequest request;
    private final SharedPreferences preferences;
    private final Logger logger = new Logger(MobileConfigCache.class);

    @Inject
    public MobileConfigCache(SharedPreferences preferences, MobileConfigRequest request) {
        this.request = request;
        this.preferences = preferences;
    }

    /**
     * Get MobileConfiguration, falls back on cached if network fetch fails.
     * @param listener Mobile Config listener
     * @param callback Api callback
     */
    public void fetch(final Response.Listener<JSONObject> listener, final ApiCallback callback) {
        // Wraps the caller's listener so the config is stored and its layouts cached before the
        // caller sees it. The cached fallback below reuses this wrapper, so a config read from
        // preferences is saved again too.
        final Response.Listener<JSONObject> cachingListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                save(response);
                listener.onResponse(response);
            }
        };
        ApiCallback networkCallback = new ApiCallback() {
            @Override
            public void onFailure(ApiResponse response) {
                onApiError(response);
            }

            @Override
            public void onApiError(ApiResponse response) {
                logger.warn("Unable to load mobile config from network");
                // With a dev token set, the whole fetch starts over after resetDevSettings, and
                // MobileConfigRequest rebuilds its params from DevSettings on that retry. The
                // caller's callback is passed on unchanged.
                if(DevSettings.getMcToken().isPresent()) {
                    DevSettings.resetDevSettings();
                    // retry from the network without the dev settings applied
                    fetch(listener, callback);
                } else {
                    loadCached(cachingListener, callback);
                }
            }
        };
        request.fetch(cachingListener, networkCallback);
    }

    /**
     * Load cached mobile config, calls callback.onFailure if non exists.
     * @param listener Mobile config listener
     * @param callback API callback
     */
    public void loadCached(Response.Listener<JSONObject> listener, ApiCallback callback) {
        // With nothing stored, onFailure gets a null ApiResponse, so callbacks must accept null.
        if (!preferences.contains("MobileConfig")) {
            callback.onFailure(null);
            return;
        }
        try {
            // The default only matters if the key disappears between the check and the read. It is
            // not valid JSON, so the catch below would report it through callback.
            String jsonText = preferences.getString("MobileConfig", "invalid json because this should never happen");
            JSONObject json = new JSONObject(jsonText);
            listener.onResponse(json);
        } catch (JSONException exception) {
            logger.wtfWithException("Problem loading cached mobile config json", exception);
            callback.onFailure(null);
        }
    }

    public boolean hasCached() {
        return preferences.contains("MobileConfig");
    }

    /**
     * Save Mobile Config synchronously, also caches layouts.
     * Updates any information saved outside of cached Mobile Config to match it.
     * @param config Mobile Config to save
     */
    public void save(JSONObject config) {
        final String jsonString = config.toString();
        // The conversion truncates, e.g. 5,999 ms becomes 5 s.
        long currentEpochSec = TimeUnit.SECONDS.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        // commit() writes synchronously, so the stored config is on disk before layouts are cached
        // or the listener runs.
        preferences
                .edit()
                .putString("MobileConfig", jsonString)
                .putBoolean("HasAutoLogin", new MobileConfig(config).isAutoLogin())
                .putLong("LAST_MOBILE_CONFIG_UPDATE_SEC", currentEpochSec)
                .commit();
        // A layout JSON error is only logged; the config and flags written above stay committed.
        try {
            logger.debug("Caching layouts from mobile config");
            cacheLayouts(config);
        } catch (JSONException jsonException) {
            logger.logJsonError(config, jsonException);
        }
    }

    private void cacheLayouts(JSONObject config) throws JSONException {
        // getJSONArray throws if "MobileConfigLayout" is missing or not an array. An element
        // without "LayoutDetails" stops the loop, and the layouts saved before it remain.
        JSONArray layouts = config.getJSONArray("MobileConfigLayout");
        final LayoutManager manager = LayoutManager.getInstance();
        for (JSONObject jObject : JsonUtils.toJsonObjectList(layouts)) {
            manager.saveLayout(jObject.getJSONObject("LayoutDetails"));
        }
    }

    public long getLastUpdateSec() {
        // -1 means no config has been saved yet.
        return preferences.getLong("LAST_MOBILE_CONFIG_UPDATE_SEC", -1L);
    }
}

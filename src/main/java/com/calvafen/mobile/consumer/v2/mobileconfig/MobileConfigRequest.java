/*
 * Builds the query parameters for the "activemobileconfig" endpoint and sends them through
 * ApiClient, adding a dev config token from DevSettings when one is set.
 */
package com.calvafen.mobile.consumer.v2.mobileconfig;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.notifications.DevSettings;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;

import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * MobileConfigRequest requests the active Mobile Config.
 */
public class MobileConfigRequest {
    /**
     * Kept across calls: merchantID and deviceOS are set once, and only mobileConfigToken changes
     * per fetch.
     */
    private final HashMap<String, String> params = new HashMap<>();

    @Inject
    public MobileConfigRequest(String merchantIdString, boolean isTablet) {
        params.put("merchantID", merchantIdString);
        params.put("deviceOS", isTablet? "ANDROID_TABLET" : "ANDROID");
    }

    public void fetch(Response.Listener<JSONObject> listener, ApiCallback callback) {
        // Re-checked on every fetch so that a token cleared from DevSettings is removed from
        // params rather than sent again.
        if (DevSettings.getMcToken().isPresent()) {
            params.put("mobileConfigToken", DevSettings.getMcToken().get());
        } else if (params.get("mobileConfigToken") != null){
            params.remove("mobileConfigToken");
        }
        ApiClient.sendRequest(
                "activemobileconfig",
                true,
                params,
                "activemobileconfig",
                listener,
                callback);
    }
}

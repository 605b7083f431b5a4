package com.calvafen.mobile.consumer.v2.data.remote.loyalty;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoyaltyActivityResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoyaltyProfileModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoyaltyResponse;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Used to interact with loyalty programs.
 */
public class LoyaltyRequester {

    /**
     * There is one set per request kind, and cancelLoyalty cancels all four. Because these are
     * sets, a repeated value is stored only once.
     */
    private final Set<String> activityRequests = new HashSet<>();
    private final Set<String> redeemRequests = new HashSet<>();
    private final Set<String> loyaltyRequests = new HashSet<>();
    private final Set<String> lookupRequests = new HashSet<>();

    @Inject
    public LoyaltyRequester() {}

    /**
     * Fetch activity records for a consumer's loyalty Id from a starting month.
     *
     * @param loyaltyId Loyalty Id to fetch activity for.
     * @param startMonth Month to start activity search from.
     * @param listener Response to notify of a successful result.
     * @param errorCallback callback for API failure and API error.
     * @return true if request was made.
     */
    public boolean fetchLoyaltyActivity(String loyaltyId, int startMonth, final Response.Listener<LoyaltyActivityResponse> listener, ApiCallback errorCallback) {
        // Without a usable token no request is sent and the caller gets false.
        if (!TokenCache.hasUsableToken()) {
            return false;
        }

        // %d prints the month as a plain integer. For example, id "A1" with startMonth 3 gives
        // "v1/loyalty/customer/A1/txnactivity?startMonth=3".
        final String url = String.format("v1/loyalty/customer/%s/txnactivity?startMonth=%d", loyaltyId, startMonth);
        this.activityRequests.add(ApiClient.sendRequest(Request.Method.GET, url, Optional.<String>absent(), url,
                listener, errorCallback, LoyaltyActivityResponse.class, true, TokenCache.getToken()));
        return true;
    }

    /**
     * Redeem Loyalty points.
     * @param loyaltyId The consumers Loyalty Id
     * @param redemptionInfo Additional information to be specified about redemption
     * @param listener response listener to be notified on success
     * @param errorCallback called for API error and API failure.
     * @return true if request was made.
     */
    public boolean redeemLoyaltyPoints(String loyaltyId, Map<String, String> redemptionInfo, final Response.Listener<LoyaltyResponse> listener, ApiCallback errorCallback) {
        if (!TokenCache.hasUsableToken()) {
            return false;
        }

        // A null map is sent as an empty parameter map.
        if (redemptionInfo == null) {
            redemptionInfo = new HashMap<String, String>();
        }

        final String url = String.format("v1/loyalty/customer/%s/redeem", loyaltyId);
        this.redeemRequests.add(ApiClient.sendRequest(Request.Method.POST, url, Optional.of(redemptionInfo), url, listener, errorCallback, LoyaltyResponse.class,true, TokenCache.getToken()));
        return true;
    }

    /**
     * Fetch loyalty information for a consumer
     * @param loyaltyId The loyalty id to fetch.  Can be blank.
     * @param listener Called on successful response from the server.
     * @param errorCallback Used to respond to API failures and API errors.
     * @return true if able to make a request, otherwise false.
     */
    public boolean fetchLoyalty(String loyaltyId, final Response.Listener<LoyaltyResponse> listener, ApiCallback errorCallback) {
        // This returns false only when there is no usable token and no configured LOYALTY_ID.
        // Either one alone is enough for the request to go out.
        if (!TokenCache.hasUsableToken() && TextUtils.isEmpty(AppPreferences.getConfigString(AppPreferences.ConfigKey.LOYALTY_ID))) {
            return false;
        }

        // As the javadoc allows, a blank id is sent and gives "v1/loyalty/customer/".
        final String url = String.format("v1/loyalty/customer/%s", loyaltyId);
        this.loyaltyRequests.add(ApiClient.sendRequest(Request.Method.GET, url, Optional.<String>absent(), url,
                listener, errorCallback, LoyaltyResponse.class, true, TokenCache.getToken()));
        return true;
    }

    /**
     * Lookup information about a loyalty account based on identifying fields.
     * @param lookupData Contains data describing what loyalty program to look for.
     * @param listener Called on successful response from the server.
     * @param errorCallback Used to respond to API failures and API errors.
     * @return true if able to make a request, otherwise false
     */
    public boolean lookupLoyalty(Map<String, Object> lookupData, final Response.Listener<LoyaltyProfileModel> listener, ApiCallback errorCallback) {
        // No token check is made here, so this method always returns true. lookupData is
        // serialized with org.json and sent as the POST body.
        this.lookupRequests.add(ApiClient.sendRequest(Request.Method.POST, "v1/loyaltyLookup", Optional.of(new JSONObject(lookupData).toString()),
                "v1/loyaltyLookup", listener, errorCallback, LoyaltyProfileModel.class, true, TokenCache.getToken()));
        return true;
    }

    /**
     * All four kinds are cancelled. The sets keep their values afterwards.
     */
    public void cancelLoyalty() {
        for (String request : loyaltyRequests){
            ApiClient.cancelAll(request);
        }
        for (String request : redeemRequests){
            ApiClient.cancelAll(request);
        }
        for (String request : activityRequests){
            ApiClient.cancelAll(request);
        }
        for (String request : lookupRequests){
            ApiClient.cancelAll(request);
        }
    }
}

/*
 * Wraps LoyaltyRequester and keeps app-wide loyalty state in step with server replies. A
 * successful profile fetch replaces the contents of the injected rewards list and stores the
 * profile on the application instance. fetchLoyaltyActivity reads the stored profile for its
 * loyalty id, so it returns false while the application holds no profile. Each public method
 * except cancelLoyalty returns the requester's boolean, which is false when no request was sent.
 */
package com.calvafen.mobile.consumer.v2.data.remote.loyalty;

import android.text.TextUtils;

import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoyaltyActivityResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoyaltyProfileModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoyaltyResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoyaltyRewardsModel;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * This class is used to request loyalty details and keeps the rewards list and loyalty profile up to date.
 *
 * @see LoyaltyProfileModel
 */
public class LoyaltyFacade {
    private final LoyaltyRequester requester;
    /**
     * Supplied at construction and refilled in place rather than reassigned, so any other holder
     * of the same list sees the new rewards.
     */
    private final List<LoyaltyRewardsModel> rewardsList;
    private static final Logger logger = new Logger(LoyaltyFacade.class);

    @Inject
    public LoyaltyFacade(final LoyaltyRequester requester, List<LoyaltyRewardsModel> rewardsList){
        this.requester = requester;
        this.rewardsList = rewardsList;
    }

    /**
     * Issue a request to the server for user loyalty information
     * @param listener Called when the server responds with data
     * @param errorCallback Can call with error
     * @return true if request was added, otherwise false
     * @see com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoyaltyProfileModel
     */
    public boolean fetchLoyalty(final Response.Listener<LoyaltyResponse> listener, ApiCallback errorCallback) {
        // The id is taken from the stored profile when it has a non-empty id, else from the
        // LOYALTY_ID config value when non-empty, else left empty, which makes the requester call
        // v1/loyalty/customer/ with no id.
        String loyaltyId = "";
        final Optional<LoyaltyProfileModel> loyalty = CalvaFenApplication.getInstance().getLoyaltyProfile();
        if (loyalty.isPresent() && !TextUtils.isEmpty(loyalty.get().getLoyaltyId())) {
            loyaltyId = loyalty.get().getLoyaltyId();
        } else if (!TextUtils.isEmpty(AppPreferences.getConfigString(AppPreferences.ConfigKey.LOYALTY_ID))) {
            loyaltyId = AppPreferences.getConfigString(AppPreferences.ConfigKey.LOYALTY_ID);
        }

        // A null errorCallback is swapped for a plain ApiCallback, so the requester never receives
        // null here.
        ApiCallback apiCallback = errorCallback == null ? new ApiCallback() : errorCallback;
        return this.requester.fetchLoyalty(loyaltyId, new Response.Listener<LoyaltyResponse>() {
            @Override
            public void onResponse(LoyaltyResponse loyaltyResponse) {
                LoyaltyProfileModel loyaltyProfileModel = loyaltyResponse.getLoyaltyProfile();
                // A response without a profile leaves the rewards list and stored profile
                // untouched but is still passed to the listener.
                if (loyaltyProfileModel != null) {
                    // Clearing first keeps only the latest rewards, with no leftovers from earlier
                    // fetches.
                    rewardsList.clear();
                    rewardsList.addAll(loyaltyProfileModel.getRewardsList());

                    CalvaFenApplication.getInstance().setLoyaltyProfile(Optional.of(loyaltyResponse.getLoyaltyProfile()));
                }

                if (listener != null) {
                    listener.onResponse(loyaltyResponse);
                }
            }
        }, apiCallback);
    }

    public boolean fetchLoyaltyActivity(int startMonth, final Response.Listener<LoyaltyActivityResponse> listener, ApiCallback errorCallback) {
        logger.info("getting user loyalty activity");
        final Optional<LoyaltyProfileModel> loyalty = CalvaFenApplication.getInstance().getLoyaltyProfile();
        // Unlike fetchLoyalty, there is no fallback to the config id here.
        if (!loyalty.isPresent()) {
            return false;
        }

        return this.requester.fetchLoyaltyActivity(loyalty.get().getLoyaltyId(), startMonth, new Response.Listener<LoyaltyActivityResponse>() {
            @Override
            public void onResponse(LoyaltyActivityResponse loyaltyActivityResponse) {
                listener.onResponse(loyaltyActivityResponse);
            }
        }, errorCallback);
    }

    public boolean redeemLoyaltyPoints(String loyaltyId, Map<String, Object> redemptionData, final Response.Listener<LoyaltyResponse> listener, ApiCallback errorCallback) {
        logger.info("redeeming loyalty points");
        // Values become strings via toString and null values are dropped, so {points: 100, note:
        // null} becomes {points: "100"}; a null or empty input stays null, and the requester then
        // sends an empty map.
        Map<String, String> redemptionMap = null;
        if (redemptionData != null && !redemptionData.isEmpty()) {
            redemptionMap = new HashMap<>();
            for (Map.Entry<String, Object> entry : redemptionData.entrySet()) {
                if (entry.getValue() != null) {
                    redemptionMap.put(entry.getKey(), entry.getValue().toString());
                }
            }
        }

        return this.requester.redeemLoyaltyPoints(loyaltyId, redemptionMap,
                loyaltyResponse -> notifyListener(listener, loyaltyResponse), errorCallback);
    }

    private static void notifyListener(Response.Listener listener, LoyaltyResponse loyaltyResponse) {
        listener.onResponse(loyaltyResponse);
    }

    public boolean lookupLoyalty(Map<String, Object> lookupData, final Response.Listener<LoyaltyProfileModel> listener, ApiCallback errorCallback) {
        // A null callback is replaced as in fetchLoyalty; a null listener drops the profile, and a
        // lookup never updates the stored profile or the rewards list.
        ApiCallback apiCallback = errorCallback == null ? new ApiCallback() : errorCallback;
        return this.requester.lookupLoyalty(lookupData, new Response.Listener<LoyaltyProfileModel>() {
            @Override
            public void onResponse(LoyaltyProfileModel profile) {
                if (listener != null) {
                    listener.onResponse(profile);
                }
            }
        }, apiCallback);
    }

    /**
     * Cancels profile, redeem, activity and lookup requests alike.
     */
    public void cancelLoyalty() {
        requester.cancelLoyalty();
    }
}

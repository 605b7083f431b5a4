package com.calvafen.mobile.consumer.account.callbacks;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoyaltyResponse;

/**
 * Implemented by hosts that want to hear when a loyalty reward has been redeemed.
 */
public interface LoyaltyListener {
    void onLoyaltyRedeemed(LoyaltyResponse result);
}

/*
 * Deep link that unlinks loyalty as a side effect of createIntent. It clears the stored loyalty ID
 * and the application's loyalty profile, re-enables analytics, and returns the reset intent from
 * WaitForMobileConfigActivity.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.content.Context;
import android.content.Intent;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;

public class UnlinkLoyaltyDeepLink extends DeepLink {
    public UnlinkLoyaltyDeepLink() {
    }

    @Override
    public Intent createIntent(Context context) {
        // Clears the stored loyalty id
        AppPreferences.clearConfig(AppPreferences.ConfigKey.LOYALTY_ID);
        // Clears the loyalty profile held by the application
        CalvaFenApplication.getInstance().setLoyaltyProfile(Optional.absent());

        // The clearing has already happened by the time the intent is built, even if the caller
        // never starts it.
        Intent intent = WaitForMobileConfigActivity.createResetIntent(context);

        CalvaFenApplication.getInstance().setAnalyticsEnabled(true);

        return intent;
    }

    @Override
    protected String getResourcePath() {
        return "unlinkLoyalty";
    }
}

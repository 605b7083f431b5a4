/*
 * Deep link "inappratings" whose createIntent shows the application's rating prompt as a side
 * effect and returns null, so callers never get an intent to start.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.content.Context;
import android.content.Intent;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;

public class RatingsDeepLink extends DeepLink {
    public RatingsDeepLink() {
    }

    @Override
    public Intent createIntent(Context context) {
        CalvaFenApplication.getInstance().getAppRater().show(context);
        return null;
    }

    @Override
    protected String getResourcePath() {
        return "inappratings";
    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_search_white;
    }
}

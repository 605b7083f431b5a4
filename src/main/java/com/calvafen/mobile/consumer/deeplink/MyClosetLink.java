/*
 * Opens MyClosetActivity, switching on review mode from a query flag read each time an intent is
 * built.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calvafen.mobile.consumer.ui.product.MyClosetActivity;

/**
 * Deep link to the My Closet activity, optionally in review mode.
 */
public class MyClosetLink extends DeepLink {
    private Uri uri;

    /**
     * Package-private, so only code in this package, such as DeepLink.parse, can construct it.
     */
    MyClosetLink(Uri uri) {
        this.uri = uri;
    }

    @Override
    public Intent createIntent(Context context) {
        // A missing uri or parameter gives false. Android's getBooleanQueryParameter reads "false"
        // or "0" as false and any other value as true.
        boolean reviewMode = uri != null && uri.getBooleanQueryParameter("reviewMode", false);
        return MyClosetActivity.newIntent(context, reviewMode);
    }

    @Override
    protected String getResourcePath() {
        return "mycloset";
    }
}

/*
 * Always opens MainActivity without a TabNumber extra, whatever tabs are configured, and
 * serializes as the "home" host.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.content.Context;
import android.content.Intent;

import com.calvafen.mobile.consumer.ui.misc.MainActivity;

/**
 * Goes to the main activity.
 */
public class HomeLink extends DeepLink {
    @Override
    public Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected String getResourcePath() {
        return "home";
    }
}

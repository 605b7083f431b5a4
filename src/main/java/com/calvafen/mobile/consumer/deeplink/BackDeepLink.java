/*
 * Deep link with resource path "back" that builds no intent; createIntent always returns null, so
 * callers must cope with a null intent.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.content.Context;
import android.content.Intent;

public class BackDeepLink extends DeepLink {
    public BackDeepLink() {
    }

    @Override
    public Intent createIntent(Context context) {
        return null;
    }

    @Override
    protected String getResourcePath() {
        return "back";
    }
}

/*
 * Always opens LicenseActivity with no extras and serializes as the "licenses" host.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.content.Context;
import android.content.Intent;

import com.calvafen.mobile.consumer.ui.misc.LicenseActivity;

public class LicensesLink extends DeepLink {

    @Override
    public Intent createIntent(Context context) {
        return new Intent(context, LicenseActivity.class);
    }

    @Override
    protected String getResourcePath() {
        return "licenses";
    }
}

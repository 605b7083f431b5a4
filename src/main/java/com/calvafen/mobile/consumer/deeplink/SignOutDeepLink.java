/*
 * Deep link with resource path "signout" that returns the logout intent built by LoginActivity,
 * shown with the white log-out icon.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.content.Context;
import android.content.Intent;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.ui.login.LoginActivity;

public class SignOutDeepLink extends DeepLink {
    public SignOutDeepLink() {
    }

    @Override
    public Intent createIntent(Context context) {
        return LoginActivity.getLogoutIntent(context);
    }

    @Override
    protected String getResourcePath() {
        return "signout";
    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_log_out_white;
    }
}

/*
 * Deep link with resource path "signin" that opens the intent from
 * MerchantSignInActivity.createSignUpIntent, shown with the white log-in icon.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.content.Context;
import android.content.Intent;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;

public class SignInDeepLink extends DeepLink {
    public SignInDeepLink() {
    }

    @Override
    public Intent createIntent(Context context) {
        return MerchantSignInActivity.createSignUpIntent(context);
    }

    @Override
    protected String getResourcePath() {
        return "signin";
    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_log_in_white;
    }
}

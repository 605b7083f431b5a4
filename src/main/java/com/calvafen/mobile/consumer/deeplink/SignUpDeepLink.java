/*
 * Deep link with resource path "signup" that opens the registration intent from
 * MerchantSignUpActivity, shown with the white log-out drawable.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.content.Context;
import android.content.Intent;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.ui.login.MerchantSignUpActivity;

public class SignUpDeepLink extends DeepLink {
    public SignUpDeepLink() {
    }

    @Override
    public Intent createIntent(Context context) {
        return MerchantSignUpActivity.createRegistrationIntent(context);
    }

    @Override
    protected String getResourcePath() {
        return "signup";
    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_log_out_white;
    }
}

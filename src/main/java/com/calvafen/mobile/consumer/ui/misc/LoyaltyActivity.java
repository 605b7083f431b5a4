/*
 * Loyalty screen that needs either a usable cached token or the loyalty-id-as-login flag. Without
 * either, it shows a login error toast, opens the merchant sign-in screen and finishes itself.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.os.Bundle;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.util.ToastUtils;

public class LoyaltyActivity extends AbstractStyledActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_misc_loyalty);
        if (!TokenCache.hasUsableToken() &&
            !AppPreferences.getFlag(AppPreferences.ConfigKey.USE_LOYALTY_ID_AS_LOGIN)) {
            ToastUtils.showToast(R.string.ui_login_must_login_err);
            startActivity(MerchantSignInActivity.createIntent(this, false, true));
            finish();
        }
        // finish() does not return early, so this line still runs when the screen is closing for
        // sign-in.
        hasOptionsMenu = true;
    }

    @Override
    protected String getPageName() {
        return "LOYALTY";
    }
}

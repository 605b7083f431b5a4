/*
 * Deep link to the forgot-password screen, with no parameters. It opens a MainActivity tab when
 * getTabIndexByType returns an index other than -1. Otherwise it opens SingleLayoutActivity on the
 * layout id the mobile config names for forgot password.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.content.Context;
import android.content.Intent;

import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.misc.SingleLayoutActivity;

public class ForgotPasswordLink extends DeepLink {


    public ForgotPasswordLink() {
    }

    @Override
    public Intent createIntent(Context context) {
        int tabIndex = MainActivity.getTabIndexByType(this);

        if (tabIndex != -1) {
            // If this link is a tab of the main activity, open that tab.
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("TabNumber", tabIndex);
            return intent;
        }


        // Precondition: the mobile config must be loaded by now, since getConfig() is dereferenced
        // directly to read the layout id.
        return SingleLayoutActivity.createIntent(context,
                MobileConfigManager.getInstance().getConfig().getForgotPasswordLayoutId(),
                false, null, false, null);
    }

    @Override
    protected String getResourcePath() {
        return "forgotpassword";
    }
}

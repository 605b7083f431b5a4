/*
 * Deep link for the ads loyalty screen, resolved against the mobile config layout. When a layout
 * tab's own deep link parses back to this type, navigation goes to that tab of MainActivity;
 * otherwise it goes to AdsLoyaltyActivity. matchesActivity applies the same tab test to a
 * MainActivity's current tab.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.mobileconfig.LayoutItem;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.ui.misc.AdsLoyaltyActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;

import java.util.List;

public class AdsLoyaltyDeepLink extends DeepLink {
    @Override
    public Intent createIntent(Context context) {
        // Without a loaded config there are no tabs to search, so the standalone activity is used.
        if (MobileConfigManager.getInstance().getConfig() == null) {
            return new Intent(context, AdsLoyaltyActivity.class);
        }
        List<LayoutItem> tabs = MobileConfigManager.getInstance().getConfig().getLayoutRows();

        // Tabs are checked in list order and the first match wins; its getPosition value, not its
        // list index, becomes the TabNumber extra.
        for (LayoutItem tab : tabs) {
            Optional<String> deepLink = tab.getDeepLink();

            if (deepLink.isPresent()) {
                DeepLink candidateDeepLink = DeepLink.parse(Uri.parse(deepLink.get()));
                if (candidateDeepLink instanceof AdsLoyaltyDeepLink) {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("TabNumber", tab.getPosition());
                    return intent;
                }
            }
        }

        return new Intent(context, AdsLoyaltyActivity.class);
    }

    @Override
    public boolean matchesActivity(Activity activity) {
        // Could be an AdsLoyaltyActivity or a MainActivity whose current tab links to ads loyalty
        if (activity instanceof MainActivity) {
            LayoutItem tab = ((MainActivity) activity).getCurrentTab();
            if (tab != null) {
                Optional<String> deepLink = tab.getDeepLink();

                if (deepLink.isPresent()) {
                    DeepLink candidateDeepLink = DeepLink.parse(Uri.parse(deepLink.get()));
                    // Once the current tab has a deep link, this answer is final and the class
                    // check below is skipped.
                    return (candidateDeepLink instanceof AdsLoyaltyDeepLink);
                }
            }
        }
        return activity.getClass() == AdsLoyaltyActivity.class;
    }

    @Override
    protected String getResourcePath() {
        return "adsloyalty";
    }
}

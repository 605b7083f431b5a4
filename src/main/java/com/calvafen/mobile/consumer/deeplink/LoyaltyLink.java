/*
 * Deep link to the loyalty screen, carrying an optional entity id taken from the uri path.
 * createIntent opens the MainActivity tab reported by getTabIndexByType when that index is not -1.
 * Otherwise it opens LoyaltyActivity with the id. matchesActivity accepts either that tab or
 * LoyaltyActivity.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.mobileconfig.LayoutItem;
import com.calvafen.mobile.consumer.ui.misc.LoyaltyActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;

public class LoyaltyLink extends DeepLink {

    /**
     * Path minus its leading slash, "/" for a bare slash, or null when the uri has no path.
     */
    public String entityId;

    public LoyaltyLink(Uri uri) {
        this.entityId = extractPath(uri);
    }

    @Override
    public Intent createIntent(Context context) {
        int tabIndex = MainActivity.getTabIndexByType(this);

        // First see if we're supposed to go to the main activity.
        if (tabIndex != -1) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("TabNumber", tabIndex);
            return intent;
        }

        Intent intent = new Intent(context, LoyaltyActivity.class);
        // Passed as-is, including null, under the "entityId" extra. The tab branch above drops it.
        intent.putExtra("entityId", entityId);
        return intent;
    }

    @Override
    public boolean matchesActivity(Activity activity) {
        if (activity instanceof MainActivity) {
            LayoutItem item = ((MainActivity) activity).getCurrentTab();
            if (item != null) {
                Optional<String> linkValue = item.getDeepLink();
                if (linkValue.isPresent()) {
                    DeepLink link = DeepLink.parse(Uri.parse(linkValue.get()));
                    return link instanceof LoyaltyLink;
                }
            }
        }

        // Exact class match. The entity id is not compared, so any LoyaltyActivity matches.
        return activity.getClass() == LoyaltyActivity.class;
    }

    @Override
    protected String getResourcePath() {
        return "loyalty";
    }
}

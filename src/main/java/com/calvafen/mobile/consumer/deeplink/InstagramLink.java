/*
 * Deep link to the Instagram list, with no parameters. createIntent opens the MainActivity tab
 * reported by getTabIndexByType when that index is not -1. Otherwise it opens
 * InstagramListActivity. matchesActivity accepts either that tab or the list activity itself.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.common.base.Optional;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.mobileconfig.LayoutItem;
import com.calvafen.mobile.consumer.ui.instagram.InstagramListActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;

public class InstagramLink extends DeepLink {

    @Override
    public Intent createIntent(Context context) {

        // -1 is the only value treated as meaning no tab.
        int tabIndex = MainActivity.getTabIndexByType(this);

        // First see if we're supposed to go to the main activity.
        if (tabIndex != -1) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("TabNumber", tabIndex);
            return intent;
        }

        return new Intent(context, InstagramListActivity.class);
    }

    @Override
    public boolean matchesActivity(Activity activity) {
        if (activity instanceof MainActivity) {
            LayoutItem item = ((MainActivity) activity).getCurrentTab();
            if (item != null) {
                Optional<String> linkValue = item.getDeepLink();
                if (linkValue.isPresent()) {
                    DeepLink link = DeepLink.parse(Uri.parse(linkValue.get()));
                    return link instanceof InstagramLink;
                }
            }
        }

        // Reached for non-main activities or a tab without a link. The exact class is compared, so
        // subclasses do not match.
        return activity.getClass() == InstagramListActivity.class;
    }

    @Override
    protected String getResourcePath() {
        return "instagram";
    }

    @Override
    public int getIconResId() {
        // Overrides the default gear icon when this destination is shown outside deep linking.
        return R.drawable.ic_instagram;
    }
}

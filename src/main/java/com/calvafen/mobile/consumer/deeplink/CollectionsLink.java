/*
 * Deep link to the collections overview, with no parameters. createIntent opens the MainActivity
 * tab reported by getTabIndexByType when that index is not -1. Otherwise it opens
 * CollectionOverviewActivity. matchesActivity accepts either that tab or the overview activity
 * itself.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.mobileconfig.LayoutItem;
import com.calvafen.mobile.consumer.ui.collections.collectionsOverview.CollectionOverviewActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;

public class CollectionsLink extends DeepLink {

    public CollectionsLink() {
    }

    @Override
    public Intent createIntent(Context context) {
        int tabIndex = MainActivity.getTabIndexByType(this);
        if (tabIndex != -1) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("TabNumber", tabIndex);
            return intent;
        } else {
            // Plain intent with no extras, since this link carries no data from its uri.
            return new Intent(context, CollectionOverviewActivity.class);
        }
    }

    @Override
    public boolean matchesActivity(Activity activity) {
        if (activity instanceof MainActivity) {
            LayoutItem item = ((MainActivity) activity).getCurrentTab();
            if (item != null) {
                Optional<String> linkValue = item.getDeepLink();
                if (linkValue.isPresent()) {
                    DeepLink link = DeepLink.parse(Uri.parse(linkValue.get()));
                    return link instanceof CollectionsLink;
                }
            }
        }

        // Reached for non-main activities, and for a MainActivity whose current tab is null or has
        // no link. The exact class is compared, so subclasses of CollectionOverviewActivity do not
        // match.
        return activity.getClass() == CollectionOverviewActivity.class;
    }

    @Override
    protected String getResourcePath() {
        return "collections";
    }
}

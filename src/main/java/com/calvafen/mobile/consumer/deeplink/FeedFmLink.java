/*
 * Builds intents for the FeedFm player link. When the link has no path and the mobile config is
 * loaded, it looks for the first configured layout row whose deep link parses as a FeedFmLink. A
 * match opens MainActivity on that row's position as a tab. Every other case opens PlayerActivity
 * with the uri's last path segment as the STATION extra. matchesActivity accepts either the main
 * activity showing such a tab or PlayerActivity itself.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.mobileconfig.LayoutItem;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.radioplayer.PlayerActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;

/**
 * Link which opens the FeedFm player.
 */
public class FeedFmLink extends DeepLink {
    /**
     * Kept whole because both the path and the last path segment are read later.
     */
    private Uri uri;

    public FeedFmLink(Uri uri) {
      this.uri = uri;
    }

    @Override
    public Intent createIntent(Context context) {
        // The tab lookup runs only when the uri has no path and the config has loaded. Otherwise
        // the player opens directly.
        if (TextUtils.isEmpty(getFeedPath()) && MobileConfigManager.getInstance().getConfig() != null) {
            // Rows are scanned in config order and the first FeedFmLink wins. Parsing a row here
            // only constructs a link and never calls createIntent on it, so there is no recursion.
            for (LayoutItem item : MobileConfigManager.getInstance().getConfig().getLayoutRows()) {
                Optional<String> linkValue = item.getDeepLink();
                if (linkValue.isPresent()) {
                    DeepLink link = DeepLink.parse(Uri.parse(linkValue.get()));
                    if (link instanceof FeedFmLink) {
                        Intent intent = new Intent(context, MainActivity.class);
                        // The tab number is the row's own getPosition(), not its index in this
                        // loop.
                        intent.putExtra("TabNumber", item.getPosition());
                        return intent;
                    }
                }
            }
        }

        // Open the player on the station named by the last path segment.
        Intent intent = new Intent(context, PlayerActivity.class);
        // For path "/station/rock" this is "rock". With no path segments it is null. This line is
        // also reached when no row held a FeedFmLink.
        intent.putExtra("STATION", uri.getLastPathSegment());
        return intent;
    }

    /**
     * Returns "" or null for a uri without a real path; TextUtils.isEmpty in createIntent treats
     * both as empty.
     */
    public String getFeedPath() {
        return extractPath(uri);
    }

    @Override
    public boolean matchesActivity(Activity activity) {
        if (activity instanceof MainActivity) {
            LayoutItem item = ((MainActivity) activity).getCurrentTab();
            if (item != null) {
                Optional<String> linkValue = item.getDeepLink();
                if (linkValue.isPresent()) {
                    DeepLink link = DeepLink.parse(Uri.parse(linkValue.get()));
                    return link instanceof FeedFmLink;
                }
            }
        }

        // Exact class match, used when the activity is not a MainActivity or its current tab has
        // no link.
        return activity.getClass() == PlayerActivity.class;
    }

    @Override
    protected String getResourcePath() {
        return "feedfm";
    }
}

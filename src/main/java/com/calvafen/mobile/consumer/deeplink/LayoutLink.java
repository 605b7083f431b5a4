/*
 * Deep link to a server-defined layout shown in SingleLayoutActivity. The layout can be named by
 * the uri path, or supplied as inline JSON through the second constructor. Query parameters supply
 * a title, a preview flag ("p"), an analytics event ("ae") and a layout group id. createIntent
 * prefers a MainActivity tab, then inline JSON, then the layout id. matchesActivity compares the
 * layout id with the selected main tab.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.misc.SingleLayoutActivity;

import org.json.JSONObject;

public class LayoutLink extends DeepLink {
    private final String fragment;
    private final String layoutId;
    private final String title;
    /**
     * Not final because the JSON constructor never sets it, leaving it false.
     */
    private boolean preview;
    private final String analyticsEvent;
    private final String layoutGroupId;

    /**
     * Set only by the JSON constructor. When non-null it takes priority over layoutId in
     * createIntent.
     */
    private JSONObject layoutJson;

    public LayoutLink(Uri uri) {
        if (!extractHost(uri).equalsIgnoreCase("layout")) {
            throw new IllegalArgumentException("Resource type isn't layout");
        }

        fragment = extractFragment(uri);
        layoutId = extractPath(uri);
        title = uri.getQueryParameter("title");
        // True only when "p" equals "a" in any case, so "A" turns preview on. Any other value, or
        // none, gives false.
        preview = (uri.getQueryParameter("p") == null) ? false
                : uri.getQueryParameter("p").equalsIgnoreCase("a");
        analyticsEvent = uri.getQueryParameter("ae");
        layoutGroupId = uri.getQueryParameter("layoutGroupId");
    }

    public String getAnalyticsEvent() {
        return analyticsEvent;
    }

    /**
     * Skips the host check and does not read "p", so a layout built this way never opens in
     * preview.
     */
    public LayoutLink(Uri uri, JSONObject layoutJson) {
        fragment = extractFragment(uri);
        layoutId = extractPath(uri);
        title = uri.getQueryParameter("title");
        analyticsEvent = uri.getQueryParameter("ae");
        layoutGroupId = uri.getQueryParameter("layoutGroupId");

        this.layoutJson = layoutJson;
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

        // The inline JSON path passes only the analytics event, so title and preview are ignored
        // here.
        if (layoutJson != null) {
            return SingleLayoutActivity.createIntent(context, layoutJson, false, analyticsEvent);
        } else {
            return SingleLayoutActivity.createIntent(context, layoutId, false, title, preview,
                    analyticsEvent);
        }
    }

    @Override
    protected String getResourcePath() {
        // For example, path "/home" with no fragment gives "layout/home#view". Title, preview,
        // analytics and group id are not kept, so toUri loses them.
        return "layout/" + layoutId + "#" + fragment;
    }

    @Override
    public boolean matchesActivity(Activity activity) {
        if (activity instanceof MainActivity) {
            // Inside MainActivity, this matches only when the layout id equals the selected tab's
            // identifier. Any other activity matches when it is exactly SingleLayoutActivity,
            // whatever layout it shows.
            return layoutId.equals(((MainActivity) activity).getSelectedTabIdentifier());
        } else {
            return activity.getClass() == SingleLayoutActivity.class;
        }
    }

    public String getLayoutId() {
        return layoutId;
    }
    public String getLayoutGroupId() {
        return layoutGroupId;
    }
}

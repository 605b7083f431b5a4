/*
 * Deep link that keeps the whole search URI and passes it, with its "ap" attribution value or an
 * empty string, to ProductInstantSearchActivity's analytics search intent.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calvafen.mobile.consumer.ui.search.ProductInstantSearchActivity;

public class SearchDeepLink extends DeepLink {
    private final Uri uri;
    private String attributionParam;

    public SearchDeepLink(Uri uri) {
        this.uri = uri;
        this.attributionParam = this.uri.getQueryParameter("ap") != null ? this.uri.getQueryParameter("ap") : "";
    }

    @Override
    public Intent createIntent(Context context) {
        // The host is checked here rather than in the constructor, so a non-search URI constructs
        // fine and fails only when an intent is requested.
        if (!extractHost(uri).equalsIgnoreCase("search")) {
            throw new IllegalArgumentException("Resource type isn't search");
        }

        return ProductInstantSearchActivity.createSearchIntentWithAnalytics(context, uri, false, null, attributionParam);
    }

    @Override
    public Uri toUri() {
        // Returns the stored URI unchanged instead of building one from a resource path.
        return uri;
    }

    @Override
    protected String getResourcePath() {
        throw new UnsupportedOperationException("Unimplemented");
    }
}

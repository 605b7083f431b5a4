/*
 * Deep link for Three60 content. It opens the MainActivity tab registered for this link type when
 * there is one, and otherwise opens Three60VideoViewActivity with the URI path as the VideoLink
 * extra.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.misc.Three60VideoViewActivity;

public class Three60DeepLink extends DeepLink {
    private final String videoLink;

    public Three60DeepLink(Uri uri) {
        // No host check is made, and the path is stored as given, possibly null.
        this.videoLink = extractPath(uri);
    }

    @Override
    public Intent createIntent(Context context) {

        int tabIndex = MainActivity.getTabIndexByType(this);

        if (tabIndex != -1) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("TabNumber", tabIndex);
            return intent;
        }

        Intent intent = new Intent(context, Three60VideoViewActivity.class);
        intent.putExtra("VideoLink", this.videoLink);
        return intent;
    }

    @Override
    protected String getResourcePath() {
        return "three60";
    }
}

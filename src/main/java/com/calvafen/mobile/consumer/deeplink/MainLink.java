/*
 * Fallback link that DeepLink.parse returns for unknown hosts. It opens MainActivity without a tab
 * extra.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calvafen.mobile.consumer.ui.misc.MainActivity;

public class MainLink extends DeepLink {

    @Override
    public Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    public boolean matchesActivity(Activity activity) {
        // Uses an exact class comparison, so a subclass of MainActivity does not match.
        return activity.getClass() == MainActivity.class;
    }

    @Override
    protected String getResourcePath() {
        return "main";
    }
}

/*
 * Deep link for setting the user's store. It opens the MainActivity tab registered for this link
 * type when one exists, and otherwise the intent from StoresActivity.createSetMyStoreIntent.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.mobileconfig.LayoutItem;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.store.StoresActivity;

public class SetMyStoreDeepLink extends DeepLink {
    private Uri uri;

    public SetMyStoreDeepLink(Uri uri) {
        this.uri = uri;
    }

    @Override
    public Intent createIntent(Context context) {
        int tabIndex = MainActivity.getTabIndexByType(this);

        // A result of -1 means no tab matches this link type.
        if (tabIndex != -1) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("TabNumber", tabIndex);
            return intent;
        }
        return StoresActivity.createSetMyStoreIntent(context);
    }

    @Override
    public boolean matchesActivity(Activity activity) {
        // Returns true only for a MainActivity whose current tab's deep link parses back to this
        // type; StoresActivity and every other activity never match.
        if (activity instanceof MainActivity) {
            LayoutItem tab = ((MainActivity) activity).getCurrentTab();
            if (tab != null) {
                Optional<String> deepLink = tab.getDeepLink();

                if (deepLink.isPresent()) {
                    // The tab's URI is parsed rather than compared as text, so the match depends
                    // only on the resulting deep link type.
                    DeepLink candidateDeepLink = DeepLink.parse(Uri.parse(deepLink.get()));
                    return (candidateDeepLink instanceof SetMyStoreDeepLink);
                }
            }
        }
        return false;
    }

    @Override
    protected String getResourcePath() {
        return "setmystore";
    }
}

/*
 * Deep link for a chat screen that keeps the uri it was parsed from. createIntent first asks
 * MainActivity.getTabIndexByType for a tab index, and any value other than -1 opens MainActivity
 * on that tab. Otherwise it opens ChatActivity with the uri path.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.mobileconfig.LayoutItem;
import com.calvafen.mobile.consumer.ui.bchat.ChatActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;

public class BoldChatLink extends DeepLink {

    /**
     * Kept whole so the path can be extracted on each call, both in createIntent and getChatPath.
     */
    private Uri uri;

    public BoldChatLink(Uri uri) {
        this.uri = uri;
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

        // extractPath strips only the leading slash, so path "/sales" passes "sales". A bare "/"
        // passes "/", and a uri with no path passes null.
        return ChatActivity.createIntent(context, extractPath(uri));
    }

    public String getChatPath() {
        return extractPath(uri);
    }

    @Override
    public boolean matchesActivity(Activity activity) {
        if (activity instanceof MainActivity) {
            LayoutItem item = ((MainActivity) activity).getCurrentTab();
            if (item != null) {
                Optional<String> linkValue = item.getDeepLink();
                if (linkValue.isPresent()) {
                    // Only the type of the tab's parsed link is compared, so any chat link on the
                    // current tab matches whatever its path. Non-main activities never match.
                    DeepLink link = DeepLink.parse(Uri.parse(linkValue.get()));
                    return link instanceof BoldChatLink;
                }
            }
        }

        return false;
    }

    @Override
    protected String getResourcePath() {
        return "boldchat";
    }
}

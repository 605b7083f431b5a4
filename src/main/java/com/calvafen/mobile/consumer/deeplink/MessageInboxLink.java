/*
 * Deep link to the message inbox, with no parameters. createIntent opens the MainActivity tab
 * reported by getTabIndexByType when that index is not -1. Otherwise it uses
 * MessageInboxActivity's own intent factory. matchesActivity accepts either that tab or the inbox
 * activity.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.mobileconfig.LayoutItem;
import com.calvafen.mobile.consumer.ui.messageInbox.MessageInboxActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;

public class MessageInboxLink extends DeepLink {


    @Override
    public Intent createIntent(Context context) {
        // Tab placement wins over the standalone activity whenever an index other than -1 comes
        // back.
        int tabIndex = MainActivity.getTabIndexByType(this);

        // First see if we're supposed to go to the main activity.
        if (tabIndex != -1) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("TabNumber", tabIndex);
            return intent;
        }

        return MessageInboxActivity.createIntent(context);
    }

    @Override
    public boolean matchesActivity(Activity activity) {
        if (activity instanceof MainActivity) {
            LayoutItem item = ((MainActivity) activity).getCurrentTab();
            if (item != null) {
                Optional<String> linkValue = item.getDeepLink();
                if (linkValue.isPresent()) {
                    DeepLink link = DeepLink.parse(Uri.parse(linkValue.get()));
                    return link instanceof MessageInboxLink;
                }
            }
        }

        // Exact class match, used for non-main activities or when the current tab is null or has
        // no link.
        return activity.getClass() == MessageInboxActivity.class;
    }

    @Override
    protected String getResourcePath() {
        return "messageinbox";
    }
}

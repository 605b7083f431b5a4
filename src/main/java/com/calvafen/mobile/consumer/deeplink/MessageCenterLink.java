/*
 * Deep link to the message center, optionally for one conversation and in reply mode. createIntent
 * chooses among three results. A reply-mode link with a conversation id goes straight to a refresh
 * intent while the application holds a message center activity. A non-reply link goes to a
 * MainActivity tab when getTabIndexByType returns an index other than -1. Everything else gets a
 * plain refresh intent.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.mobileconfig.LayoutItem;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.v2.messageCenter.MessageCenterActivity;

public class MessageCenterLink extends DeepLink {

    private final String convoId;
    /**
     * Only the two-argument constructor can set this. The other constructors, which DeepLink.parse
     * uses for both the messagecenter and chat hosts, leave it false.
     */
    private final boolean replyMode;

    public MessageCenterLink(String convoId, boolean replyMode) {
        this.replyMode = replyMode;
        this.convoId = convoId;
    }

    public MessageCenterLink(String convoId) {
        this(convoId, false);
    }

    public MessageCenterLink() {
        this(null);
    }

    @Override
    public Intent createIntent(Context context) {
        // All three conditions are needed. Without a live activity, a null id or reply mode off,
        // control falls through to the tab and refresh logic below.
        if (CalvaFenApplication.getInstance().getMessageCenterActivity() != null && convoId != null && replyMode) {
            return MessageCenterActivity.createRefreshIntent(context, convoId, true);
        }

        int tabIndex = MainActivity.getTabIndexByType(this);
        // Reply mode skips the tab even when one exists. ConvoId may be null for a plain
        // messagecenter link.
        if (tabIndex != -1 && !replyMode) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("TabNumber", tabIndex);
            intent.putExtra("ConvoId", convoId);
            return intent;
        } else {
            // Reached when no tab exists, or in reply mode without a live activity or id. Here the
            // flag is false.
            return MessageCenterActivity.createRefreshIntent(context, convoId, false);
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
                    // parse builds this class for both the messagecenter and chat hosts, so a tab
                    // configured with either matches.
                    return link instanceof MessageCenterLink;
                }
            }
        }

        return false;
    }

    @Override
    protected String getResourcePath() {
        return "messagecenter";
    }
}

/*
 * Hosts one message center fragment and steers each launch or new intent into it by reading the
 * conversation id, message list and two boolean extras in onResume. The first resume builds the
 * fragment from those extras and places it in the root container. Later resumes change the
 * fragment only when intentConsumed is false: onNewIntent clears the flag, and every onResume sets
 * it again. Between resume and stop the activity is registered with the application instance, and
 * openConversation lets other callers ask the fragment to poll. The two static factories build the
 * intents that onResume reads.
 */
package com.calvafen.mobile.consumer.v2.messageCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.v2.messageCenter.messages.models.MessageListWrapper;

import dagger.android.AndroidInjection;

import java.util.ArrayList;

public class MessageCenterActivity extends AbstractStyledActivity implements MessageCenterFragment.MessageCenterHost {
    /**
     * Built on the first resume and reused after that. A recreated activity starts with this null
     * again, so its next resume builds and replaces a new fragment.
     */
    private MessageCenterFragment messageCenterFragment;
    /**
     * While true, onResume leaves the fragment alone, so coming back from another screen neither
     * reopens nor polls a conversation.
     */
    private boolean intentConsumed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, the order dagger.android expects for activities.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Without setIntent, getIntent in the following onResume would still return the first
        // launch's extras.
        setIntent(intent);
        intentConsumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with clearing the registration in onStop.
        CalvaFenApplication.getInstance().setMessageCenterActivity(this);
        String conversationIdFromIntent = getIntent().getStringExtra("KEY_CONVO_ID");
        ArrayList<MessageListWrapper> messageListWrappers = getIntent().getParcelableArrayListExtra("KEY_MESSAGE_WRAPPER_LIST");
        boolean onlyRefreshConvo = getIntent().getBooleanExtra("KEY_ONLY_REFRESH_CONVO", false);
        boolean isChatExpired = getIntent().getBooleanExtra("KEY_IS_CHAT_EXPIRED", false);
        // For example, a createIntent intent with id "c1" and a list picks
        // newInstanceWithMessages. A refresh intent has no list, so it picks
        // newConversationInstance with isChatExpired false. With no id the choice is
        // newInstanceForNewActivity(false). onlyRefreshConvo is not read on this path.
        if (messageCenterFragment == null) {
            if (messageListWrappers != null && conversationIdFromIntent != null) {
                messageCenterFragment = MessageCenterFragment.newInstanceWithMessages(conversationIdFromIntent, messageListWrappers, isChatExpired);
            } else if (conversationIdFromIntent != null) {
                messageCenterFragment = MessageCenterFragment.newConversationInstance(conversationIdFromIntent, isChatExpired);
            } else {
                messageCenterFragment = MessageCenterFragment.newInstanceForNewActivity(false);
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.message_center_root, messageCenterFragment).commit();
        } else if (!intentConsumed) {
            // Later resumes with a new intent reuse the fragment and never read the wrapper list. A refresh intent
            // only polls. Any other id opens that conversation, and no id returns to the overview.
            if (conversationIdFromIntent != null && onlyRefreshConvo) {
                messageCenterFragment.pollIfCurrent(conversationIdFromIntent);
            } else if (conversationIdFromIntent != null) {
                messageCenterFragment.openConversation(conversationIdFromIntent, isChatExpired, false);
            } else {
                messageCenterFragment.showOverview();
            }
        }
        // Also set after the first creation, so the creating intent is not replayed into the
        // fragment on the next resume.
        intentConsumed = true;
    }

    @Override
    public void onBackPressed() {
        // Pop the back stack of a visible fragment's children before leaving the activity
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                // Only the first visible fragment that has child back entries gets a single pop.
                // Otherwise the activity's default back handling runs.
                if (childFragmentManager.getBackStackEntryCount() > 0) {
                    childFragmentManager.popBackStack();
                    return;
                }
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onStop() {
        super.onStop();
        CalvaFenApplication.getInstance().setMessageCenterActivity(null);
    }

    /**
     * Returns the fragment's pollIfCurrent result, and false before the first onResume has created
     * the fragment.
     */
    public boolean openConversation(String conversationId){
        if (messageCenterFragment != null) {
            return messageCenterFragment.pollIfCurrent(conversationId);
        }
        return false;
    }

    /**
     * Leaves out KEY_ONLY_REFRESH_CONVO, so onResume reads false. A reused fragment then opens
     * this conversation, or shows the overview when the id is null.
     */
    public static Intent createIntent(Context context, String conversationIdFromIntent, ArrayList<MessageListWrapper> messageListWrappers, boolean showExpiredScreen) {
        return new Intent(context, MessageCenterActivity.class)
                .putExtra("KEY_CONVO_ID", conversationIdFromIntent)
                .putParcelableArrayListExtra("KEY_MESSAGE_WRAPPER_LIST", messageListWrappers)
                .putExtra("KEY_IS_CHAT_EXPIRED", showExpiredScreen);
    }

    /**
     * Carries no list and no expiry flag. On a reused fragment with a non-null id, true only
     * polls, while false opens the conversation with isChatExpired false.
     */
    public static Intent createRefreshIntent(Context context, String conversationIdFromIntent, boolean refreshOneConvo) {
        return new Intent(context, MessageCenterActivity.class)
                .putExtra("KEY_CONVO_ID", conversationIdFromIntent).putExtra("KEY_ONLY_REFRESH_CONVO", refreshOneConvo);
    }

    @Override
    protected String getPageName() {
        return "";
    }

    @Nullable
    @Override
    public String getCurrentConversationId() {
        return null;
    }
}

/*
 * Runs a chat message center that swaps a conversation overview and one conversation's message
 * list in a single child container, and serves as the data host for both child fragments. Its
 * starting state comes from the arguments (pre-fetched message pages, a conversation id, an expiry
 * flag), falls back to the activity's current conversation id, and is replaced by the saved bundle
 * after recreation. Every call goes through the injected conversation service, and the overview is
 * fetched again on each resume. Messages are kept both as pages and as one flat list; older pages
 * go to the front, polled pages to the end, and duplicates are skipped.
 */
package com.calvafen.mobile.consumer.v2.messageCenter;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.deeplink.QuizDeepLink;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.ConversationResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.MessageResponse;
import com.calvafen.mobile.consumer.ui.base.LoggingFragment;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.v2.conversations.ConversationService;
import com.calvafen.mobile.consumer.v2.messageCenter.messages.MessagesFragment;
import com.calvafen.mobile.consumer.v2.messageCenter.messages.models.Message2;
import com.calvafen.mobile.consumer.v2.messageCenter.messages.models.MessageListWrapper;
import com.calvafen.mobile.consumer.v2.messageCenter.overview.ConversationOverviewFragment;
import com.calvafen.mobile.consumer.v2.messageCenter.overview.models.ConversationOverviewWrapper;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class MessageCenterFragment extends LoggingFragment implements MessagesFragment.MessagesHost
        , ConversationOverviewFragment.Host {

    /**
     * Argument keys used by the factory methods. The saved state uses its own string literals, but
     * the literal "MESSAGES_OVERVIEW_KEY" is the same string as messagesOverviewKey.
     */
    private static String newActivityArgKey = "ARG_KEY_MESSAGE_DETAIL_NEW_ACTIVITY";
    private static String messagesOverviewKey = "MESSAGES_OVERVIEW_KEY";
    private static String convoIdKey = "ARG_KEY_CONVO_ID";
    private static String chatExpiredKey = "ARG_KEY_CHAT_EXPIRED";
    private static String currentFragmentKey = "CURRENT_FRAGMENT_KEY";

    private final Logger logger = new Logger(MessageCenterFragment.class.getSimpleName());
    /**
     * Holds the latest overview response. After a fetch it has exactly one element, and
     * conversations is the flattened list that the overview child reads through getConversations.
     */
    private final ArrayList<ConversationOverviewWrapper> conversationOverviews = new ArrayList<>();
    private final List<ConversationResponse> conversations = new ArrayList<>();
    /**
     * Message pages ordered oldest first: older pages are inserted at index 0 and polled pages are
     * appended. messages is their flattened concatenation in the same order, and each mutation
     * path below updates both lists together.
     */
    private final ArrayList<MessageListWrapper> messageListWrappers = new ArrayList<>();
    private final ArrayList<Message2> messages = new ArrayList<>();

    @Inject
    ConversationService conversationFacade;

    private MessageCenterHost host;

    /**
     * When true, opening a conversation starts a new MessageCenterActivity with the fetched pages
     * instead of swapping the child fragment in place.
     */
    private boolean isNewActivity = false;
    /**
     * The last fragment passed to showFragment or restored from state. Paging, polling and send
     * results reach the UI only while this is a MessagesFragment.
     */
    private Fragment currentFragment;
    /**
     * The conversation that message fetches, polls and sends are aimed at.
     */
    private String conversationId;
    private boolean isChatExpired = false;

    /**
     * Contract the hosting activity must fulfil. Its id is the fallback when the arguments give no
     * conversation id.
     */
    public interface MessageCenterHost {
        String getCurrentConversationId();

    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so that conversationFacade is set before any later
        // lifecycle callback uses it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);

        if (context instanceof MessageCenterHost) {
            host = (MessageCenterHost) context;
        } else {
            throw new IllegalStateException("host must implement interface host");
        }

        // A signed-out user in an avatar-style chat inside MessageCenterActivity is sent to
        // sign-in and the activity is finished. Attachment itself still completes.
        if (!TokenCache.hasUsableToken() && getChatStyle().isShowAvatar() && (getActivity() instanceof MessageCenterActivity)) {
            ToastUtils.showToast(R.string.ui_login_must_login_err);
            startActivity(MerchantSignInActivity.createIntent(getContext(), false, true));
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_message_center, container, false);
        ButterKnife.bind(this, view);

        if (getArguments() != null) {
            // Seeded pages are flattened into messages. Only messageListWrappers is cleared first,
            // because messages is still empty on a fresh instance.
            isNewActivity = getArguments().getBoolean(newActivityArgKey, false);

            ArrayList<MessageListWrapper> inputMessages = getArguments().getParcelableArrayList(messagesOverviewKey);
            if (inputMessages != null) {
                messageListWrappers.clear();
                messageListWrappers.addAll(inputMessages);
                for (MessageListWrapper messageListWrapper : messageListWrappers) {
                    messages.addAll(messageListWrapper.getMessages());
                }
            }

            // A missing key yields null, which lets the host's current conversation id take over
            // below.
            conversationId = getArguments().getString(convoIdKey, null);
            isChatExpired = getArguments().getBoolean(chatExpiredKey, false);
        }

        if (conversationId == null) {
            conversationId = host.getCurrentConversationId();
        }


        // Saved state wins over the arguments. The saved conversation id replaces any argument
        // value even when it is null, and the saved pages replace the seeded ones only when the
        // saved list is non-empty.
        if (savedInstanceState != null) {
            ArrayList<ConversationOverviewWrapper> saveInputMessages = savedInstanceState.getParcelableArrayList("CONVO_OVERVIEW_KEY");
            conversationId = savedInstanceState.getString("CONVO_ID_KEY");
            currentFragment = getChildFragmentManager().getFragment(savedInstanceState, currentFragmentKey);
            if (saveInputMessages != null && saveInputMessages.size() > 0) {
                conversationOverviews.clear();
                conversationOverviews.addAll(saveInputMessages);

                conversations.clear();
                for (ConversationOverviewWrapper saveIMessageListWrapper : conversationOverviews) {
                    conversations.addAll(saveIMessageListWrapper.getConversations());
                }
            }

            ArrayList<MessageListWrapper> saveMessageListWrappers = savedInstanceState.getParcelableArrayList("MESSAGES_OVERVIEW_KEY");
            if (saveMessageListWrappers != null && !saveMessageListWrappers.isEmpty()) {
                messageListWrappers.clear();
                messageListWrappers.addAll(saveMessageListWrappers);

                messages.clear();
                for (MessageListWrapper saveMessageListWrapper : messageListWrappers) {
                    messages.addAll(saveMessageListWrapper.getMessages());
                }
            }

            // The restored child is put back with a back-stack entry. When no child was saved, the
            // container stays empty until a later call shows one.
            if (currentFragment != null) {
                showFragment(currentFragment, true);
            }
        } else if (!messageListWrappers.isEmpty()) {
            showFragment(MessagesFragment.newInstance(isChatExpired), false);
        } else if (conversationId != null) {
            setActivityTitleRes(R.string.style_overview_loading);
            openConversation(conversationId, isChatExpired, false);
        } else {
            setActivityTitleRes(R.string.style_overview_loading);
            showFragment(new ConversationOverviewFragment(), false);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after creation, so the overview data
        // is refreshed without changing the title.
        loadConversationOverview(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("CONVO_OVERVIEW_KEY", conversationOverviews);
        outState.putParcelableArrayList("MESSAGES_OVERVIEW_KEY", messageListWrappers);
        outState.putString("CONVO_ID_KEY", conversationId);

        // Saves whatever child currently sits in the container, which can differ from
        // currentFragment if a replace transaction has not executed yet.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.message_center_root);
        if (fragment != null) {
            getChildFragmentManager().putFragment(outState, currentFragmentKey, fragment);
        }
    }

    @Override
    protected Logger getLogger() {
        return logger;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, which starts a fresh overview fetch when the fragment comes back.
        conversationFacade.cancel();
    }

    /**
     * Replaces the container's child, optionally adding a back-stack entry. currentFragment is
     * updated at once even though commit only schedules the transaction, so callers may forward
     * data to a fragment that is not attached yet.
     */
    private void showFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction().replace(R.id.message_center_root, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }

        transaction.commit();

        currentFragment = fragment;
    }

    /**
     * Only the overview child is refreshed; any other child in the container is left alone.
     */
    private void refreshOverviewFragment() {
        Fragment frag = getChildFragmentManager().findFragmentById(R.id.message_center_root);
        if (frag instanceof ConversationOverviewFragment) {
            ((ConversationOverviewFragment) frag).refresh();
        }
    }

    /**
     * A false return from fetchOverview means no request was started, so the error is shown at
     * once. showLoading only changes the title.
     */
    private void loadConversationOverview(boolean showLoading) {
        if (showLoading) {
            setActivityTitleRes(R.string.style_overview_loading);
        }
        if (!conversationFacade.fetchOverview(AccountHelper.getSessionTokenOrEmpty(), AccountHelper.getLoyaltyTierName(),
                response -> onConversationOverviewLoaded(response), new ApiCallback() {
                    @Override
                    public void onApiError(ApiResponse apiResponse) {
                        showChatError();
                    }

                    @Override
                    public void onFailure(ApiResponse error) {
                        showChatError();
                    }
                })) {
            showChatError();
        }
    }

    private void onConversationOverviewLoaded(ConversationOverviewWrapper response) {
        conversations.clear();
        conversations.addAll(response.getConversations());
        conversationOverviews.clear();
        conversationOverviews.add(response);
        // The stored data is always replaced, but the child is refreshed only while the fragment
        // is attached.
        if (getActivity() != null && isAdded()) {
            refreshOverviewFragment();
        }
        hideProgress();
    }

    private void showChatError() {
        ToastUtils.showToast(R.string.style_overview_chat_error);
        hideProgress();
    }


    @Override
    public List<ConversationResponse> getConversations() {
        return conversations;
    }

    /**
     * Optionally logs an analytics event, then fetches the first page of the conversation. For
     * example, the title "Boots" gives the category "STYLE_CHAT > PAST_CHAT - Boots", and a null
     * title gives "STYLE_CHAT > PAST_CHAT".
     */
    @Override
    public void openConversation(String conversationId, String conversationTitle, boolean animate, boolean isSendEvent) {

        if(isSendEvent) {
            Map<Object, Object> trackParameters = new HashMap<>();
            String eventCategory = conversationTitle == null
                    ? "STYLE_CHAT > PAST_CHAT"
                    : "STYLE_CHAT > PAST_CHAT - " + conversationTitle;

            trackParameters.put(AnalyticsParam.PAGE_CATEGORY_VALUE, eventCategory);
            getEventTracker().trackEvent(new AnalyticsEvent(
                    eventCategory,
                    AnalyticsCategory.NAVIGATION,
                    EventAction.PAST_CHAT_OPENED, null, 0), trackParameters);
        }

        this.conversationId = conversationId;
        setActivityTitleRes(R.string.style_message_loading);

        if (!conversationFacade.fetchMessages(AccountHelper.getSessionTokenOrEmpty(), AccountHelper.getLoyaltyTierName(), this.conversationId, new Response.Listener<MessageListWrapper>() {
            @Override
            public void onResponse(MessageListWrapper response) {
                hideProgress();
                // A fresh open discards every stored page and keeps only this response, so
                // messages is rebuilt from that single page.
                messageListWrappers.clear();
                messageListWrappers.add(response);

                messages.clear();
                messages.addAll(messageListWrappers.get(0).getMessages());

                if (isNewActivity) {
                    getActivity().startActivity(MessageCenterActivity.createIntent(getContext(), conversationId, messageListWrappers, animate));
                } else {
                    // A back-stack entry is added only if some child already exists. The first
                    // conversation opened into an empty container therefore cannot be popped back
                    // to nothing.
                    boolean showBack = getChildFragmentManager().getFragments().size() > 0;
                    showFragment(MessagesFragment.newInstance(animate), showBack);
                }
            }
        }, new ApiCallback() {
            @Override
            public void onApiError(ApiResponse apiResponse) {
                hideProgress();
                showChatError();
            }

            @Override
            public void onFailure(ApiResponse error) {
                hideProgress();
                showChatError();
            }
        })) {
            showChatError();
        }
    }

    @Override
    public void startNewRequest() {

        getEventTracker().trackEvent(new AnalyticsEvent(
                "STYLE_CHAT > NEW_STYLE_REQUEST",
                AnalyticsCategory.NAVIGATION,
                EventAction.STYLE_REQUEST_BUTTON_SELECTED, null, 0));

        MobileConfig config = MobileConfigManager.getInstance().getConfig();
        if (config != null) {
            String layout = config.getMiniQuizLayoutId();
            if (!layout.isEmpty()) {
                Uri uri = Uri.parse(AppPreferences.getAppPackageName() +"://quiz/singlepage?layout=" + layout + "&p=m&n=0&t=0&ae=event693&qname=Style Request");
                startActivity(new QuizDeepLink(uri).createIntent(getContext()));
            }
        }
    }

    @Override
    public void deleteConversation(String conversationId) {
        showProgress();

        conversationFacade.deleteConversation(conversationId, AccountHelper.getSessionTokenOrEmpty(), AccountHelper.getLoyaltyTierName(), response -> onConversationDeleted(conversationId,response), new ApiCallback() {
            @Override
            public void onApiError(ApiResponse apiResponse) {
                reportDeleteError();
            }

            @Override
            public void onFailure(ApiResponse error) {
                reportDeleteError();
            }

            void reportDeleteError() {
                hideProgress();
                ToastUtils.showToast(R.string.style_overview_delete_chat_error);
            }
        });
    }


    private void onConversationDeleted(String conversationId, Void response) {
        hideProgress();
        ToastUtils.showToast(R.string.style_overview_delete_chat_success);
        removeConversation(conversationId);
        refreshOverviewFragment();
    }

    @Override
    public MessageCenterOptions getChatStyle() {
        MessageCenterOptions chatStyle = new MessageCenterOptions();

        MobileConfig mobileConfig = MobileConfigManager.getInstance().getConfig();
        if (mobileConfig != null) {
            chatStyle  = mobileConfig.getChatLayout();
        }

        return chatStyle;
    }

    @Override
    public void loadMessagesBefore(Long beforeId) {
        conversationFacade.fetchMessagesBefore(AccountHelper.getSessionTokenOrEmpty(), AccountHelper.getLoyaltyTierName(), conversationId, beforeId,
                new Response.Listener<MessageListWrapper>() {
                    @Override
                    public void onResponse(MessageListWrapper older) {
                        boolean shouldAdd = true;
                        for (MessageListWrapper messageListWrapper : messageListWrappers) {
                            if (messageListWrapper.equals(older)) {
                                shouldAdd = false;
                                break;
                            }
                        }
                        List<Message2> addedMessages = new ArrayList<>();
                        if (shouldAdd) {
                            // The page is stored even if every one of its messages turns out to be
                            // a duplicate and the method returns below.
                            messageListWrappers.add(0, older);
                            // Keep only messages that are not stored yet
                            for (Message2 olderMessage : older.getMessages()) {
                                boolean shouldAddMessage = true;
                                for (Message2 storedMessage : messages) {
                                    if (olderMessage.equals(storedMessage)) {
                                        shouldAddMessage = false;
                                        break;
                                    }
                                }
                                if (shouldAddMessage) {
                                    addedMessages.add(olderMessage);
                                }
                            }

                            if (addedMessages.size() == 0) {
                                return;
                            }

                            // Only the new messages go to the front, in page order, and the same
                            // sublist is handed to the message list child.
                            messages.addAll(0, addedMessages);
                            if (currentFragment instanceof MessagesFragment) {
                                ((MessagesFragment) currentFragment).prependMessages(addedMessages);
                            }
                        }
                    }
                },
                new ApiCallback() {
                });
    }

    /**
     * Poll recent messages
     */
    public void pollRecentMessages() {
        // Leaves a Crashlytics log line so that polls show up in crash reports.
        com.crashlytics.android.Crashlytics.log("calling pollRecentMessages");

        // Uses the same first-page fetch as openConversation, but merges the result instead of
        // replacing the stored pages. New messages are appended to the end of messages and passed
        // to the child through addMessages.
        if (!conversationFacade.fetchMessages(AccountHelper.getSessionTokenOrEmpty(), AccountHelper.getLoyaltyTierName(), conversationId,
                new Response.Listener<MessageListWrapper>() {
                    @Override
                    public void onResponse(MessageListWrapper recent) {
                        boolean shouldAdd = true;
                        for (MessageListWrapper messageListWrapper : messageListWrappers) {
                            if (messageListWrapper.equals(recent)) {
                                shouldAdd = false;
                                break;
                            }
                        }
                        List<Message2> addedMessages = new ArrayList<>();
                        if (shouldAdd) {
                            messageListWrappers.add(recent);
                            // Keep only messages that are not stored yet
                            for (Message2 recentMessage : recent.getMessages()) {
                                boolean shouldAddMessage = true;
                                for (Message2 storedMessage : messages) {
                                    if (recentMessage.equals(storedMessage)) {
                                        shouldAddMessage = false;
                                        break;
                                    }
                                }
                                if (shouldAddMessage) {
                                    addedMessages.add(recentMessage);
                                }
                            }

                            if (addedMessages.size() == 0) {
                                return;
                            }

                            messages.addAll(addedMessages);
                            if (currentFragment instanceof MessagesFragment) {
                                ((MessagesFragment) currentFragment).addMessages(addedMessages);
                            }
                        }
                    }
                },
                new ApiCallback() {
                })) {
            showChatError();
        }
    }

    @Override
    public List<Message2> getMessages() {
        return messages;
    }

    @Override
    public void sendMessage(String clientId) {
        if (!conversationFacade.addMessage(AccountHelper.getSessionTokenOrEmpty(), AccountHelper.getLoyaltyTierName(), conversationId, clientId,
                response -> onMessageSent(response),
                new ApiCallback() {
                    @Override
                    public void onFailure(ApiResponse error) {
                        hideProgress();
                        ToastUtils.showToast(R.string.style_message_chat_error);
                    }

                    @Override
                    public void onApiError(ApiResponse apiResponse) {
                        hideProgress();
                        ToastUtils.showToast(R.string.style_message_chat_error);
                    }
                })) {
            showChatError();
        }
    }

    /**
     * Only acts while the message list is shown. The sent message is flagged as the user's own and
     * appended to the last page and to the flat list, so both stay in step. If no page is stored,
     * get(size - 1) throws.
     */
    private void onMessageSent(MessageResponse response) {
        if (currentFragment instanceof MessagesFragment) {
            response.setSender(true);
            messageListWrappers.get(messageListWrappers.size() - 1).getMessages().add(response);
            messages.add(response);
            ((MessagesFragment) currentFragment).addMessage(response);
        }
    }

    /**
     * Null ids are ignored. Reopening the conversation already on screen polls for new messages
     * instead of reloading, and forFirstTime is passed on as the analytics flag.
     */
    public void openConversation(String conversationIdToOpen, boolean animate, boolean forFirstTime) {
        if (conversationIdToOpen == null) {
            return;
        }

        boolean didPoll = pollIfCurrent(conversationIdToOpen);
        if (!didPoll) {
            conversationId = conversationIdToOpen;
            openConversation(conversationIdToOpen, null, animate, forFirstTime);
        }
    }

    public boolean pollIfCurrent(String conversationIdOpened) {
        boolean didPoll = false;
        // Polls only when the message list child is current and the id matches the active
        // conversation; otherwise the caller is told to open it.
        if (conversationIdOpened != null
                && currentFragment != null
                && currentFragment instanceof MessagesFragment
                && conversationIdOpened.equals(conversationId)) {
            pollRecentMessages();
            didPoll = true;
        }
        return didPoll;
    }

    /**
     * Both branches refetch the overview with the loading title. A new overview child is pushed
     * onto the back stack only when one is not already current.
     */
    public void showOverview() {
        if (currentFragment instanceof ConversationOverviewFragment) {
            loadConversationOverview(true);
        } else {
            loadConversationOverview(true);
            showFragment(new ConversationOverviewFragment(), true);
        }
    }

    /**
     * Fragment that fetches the given conversation on creation, since no pages are seeded.
     */
    public static MessageCenterFragment newConversationInstance(String conversationId, boolean isChatExpired) {
        Bundle arguments = new Bundle();
        arguments.putString(convoIdKey, conversationId);
        arguments.putBoolean(chatExpiredKey, isChatExpired);
        MessageCenterFragment fragment = new MessageCenterFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The given flag is stored under the new-activity key, so conversations opened from this
     * fragment launch a new activity.
     */
    public static MessageCenterFragment newInstanceForNewActivity(boolean animate) {
        Bundle arguments = new Bundle();
        arguments.putBoolean(newActivityArgKey, animate);
        MessageCenterFragment fragment = new MessageCenterFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Fragment that shows the pre-fetched pages directly on creation without a network fetch.
     */
    public static MessageCenterFragment newInstanceWithMessages(String conversationId, ArrayList<MessageListWrapper> messageListWrappers, boolean isChatExpired) {
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList(messagesOverviewKey, messageListWrappers);
        arguments.putString(convoIdKey, conversationId);
        arguments.putBoolean(chatExpiredKey, isChatExpired);
        MessageCenterFragment fragment = new MessageCenterFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Removes the first conversation whose id matches ignoring case. conversationOverviews is left
     * unchanged, so the saved state still contains the removed entry until the next overview load.
     */
    private void removeConversation(String conversationId) {
        for (Iterator<ConversationResponse> iterator = conversations.iterator(); iterator.hasNext(); ) {
            ConversationResponse next = iterator.next();
            if (next.getConversationId().equalsIgnoreCase(conversationId)) {
                iterator.remove();
                break;
            }
        }
    }

}

/*
 * Lists the inbox messages that pass NotificationModel.isValid in a RecyclerView with
 * pull-to-refresh, and opens MessageDetailActivity when a row is tapped. Each onResume asks
 * MessageInboxFacade for the inbox without forcing a refresh, while a pull forces one. Both
 * results go to showInbox, which rebuilds the shared messages list and notifies the adapter. The
 * inner adapter and view holder read that same list, so every change to it must be followed by a
 * notify call. Errors stop the spinner and show an error text, but only while no message is
 * listed.
 */
package com.calvafen.mobile.consumer.ui.messageInbox;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.MessageInboxGetResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.NotificationModel;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.ui.base.LoggingFragment;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.v2.data.remote.inbox.MessageInboxFacade;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;

/**
 * The inbox messages of this device, newest as the server orders them; unread ones in bold. A tap
 * opens the message, a pull reloads the list from the server.
 */
public class MessageInboxFragment extends LoggingFragment {

    private static final Logger logger = new Logger(MessageInboxFragment.class);

    @Inject
    MessageInboxFacade messageInboxFacade;

    /**
     * This is the adapter's backing list. It is cleared and refilled but never reassigned, so the
     * adapter always reads the same instance.
     */
    private final List<NotificationModel> messages = new ArrayList<>();
    /**
     * The adapter is created with the fragment, not with its view, so a recreated view gets the
     * same adapter and list.
     */
    private final InboxAdapter adapter = new InboxAdapter();
    private SwipeRefreshLayout refreshLayout;
    private TextView emptyView;

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so the facade is ready before onResume calls
        // loadInbox.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_message_inbox, container, false);
        RecyclerView list = view.findViewById(R.id.message_inbox_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        emptyView = view.findViewById(R.id.message_inbox_empty);
        refreshLayout = view.findViewById(R.id.message_inbox_refresh);
        // A pull forces a refresh from the server instead of taking the cached inbox that onResume
        // uses.
        refreshLayout.setOnRefreshListener(() -> loadInbox(true));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cached inbox answers at once, so statuses changed on the detail screen show here.
        loadInbox(false);
    }

    private void loadInbox(boolean forceRefresh) {
        // API errors and failures are handled the same way, both through showError.
        messageInboxFacade.fetchMessageInbox(forceRefresh, this::showInbox, new ApiCallback() {
            @Override
            public void onApiError(ApiResponse errorResponse) {
                showError();
            }

            @Override
            public void onFailure(ApiResponse errorResponse) {
                showError();
            }
        });
    }

    private void showInbox(MessageInboxGetResponse inbox) {
        // Results can arrive after the fragment has detached or its view has been destroyed.
        // refreshLayout and emptyView belong to that view, so they are only touched while it
        // exists.
        if (!isAdded() || getView() == null) {
            return;
        }
        // The spinner is stopped on every result, whether or not a pull started it.
        refreshLayout.setRefreshing(false);
        messages.clear();
        for (NotificationModel message : inbox.getMessages()) {
            // Invalid messages are dropped before display. For example, an inbox of 5 messages
            // with 2 invalid ones gives 3 rows.
            if (message.isValid()) {
                messages.add(message);
            }
        }
        adapter.notifyDataSetChanged();
        // The text is reset to the empty-inbox message because showError may have replaced it with
        // the error text.
        emptyView.setText(R.string.message_inbox_empty);
        emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showError() {
        if (!isAdded() || getView() == null) {
            return;
        }
        refreshLayout.setRefreshing(false);
        logger.warn("message inbox could not be loaded");
        // The error text appears only when nothing is listed, so an earlier successful list stays
        // visible after a failed refresh.
        if (messages.isEmpty()) {
            emptyView.setText(R.string.message_inbox_error);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Logger getLogger() {
        return logger;
    }

    /**
     * The adapter holds no data of its own. Row count and content come from the fragment's
     * messages list.
     */
    private class InboxAdapter extends RecyclerView.Adapter<MessageHolder> {
        @Override
        public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_message_inbox, parent, false));
        }

        @Override
        public void onBindViewHolder(MessageHolder holder, int position) {
            holder.bind(messages.get(position));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    /**
     * Looks up the three row views once and reuses them each time RecyclerView recycles the row.
     */
    private class MessageHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView text;
        private final View unreadMarker;

        MessageHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.message_inbox_item_title);
            text = itemView.findViewById(R.id.message_inbox_item_text);
            unreadMarker = itemView.findViewById(R.id.message_inbox_item_unread);
        }

        /**
         * Both the bold and normal cases are set on every bind because holders are recycled.
         * Without this, a row that once showed an unread message would stay bold. INVISIBLE keeps
         * the marker's space in the layout, so read and unread rows line up.
         */
        void bind(final NotificationModel message) {
            boolean unread = message.isUnread();
            title.setText(message.getTitle());
            title.setTypeface(null, unread ? Typeface.BOLD : Typeface.NORMAL);
            text.setText(message.getMessage());
            unreadMarker.setVisibility(unread ? View.VISIBLE : View.INVISIBLE);
            // The listener is replaced on each bind, so it always opens the message currently
            // shown in this row.
            itemView.setOnClickListener(v -> startActivity(
                    MessageDetailActivity.createIntent(v.getContext(), message.getNotificationId())));
        }
    }
}

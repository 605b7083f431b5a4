/*
 * Shows message-center conversations as one header row followed by one row per conversation from
 * the host's getConversations(). onAttach resolves the host from the Context or the parent
 * fragment. The host also supplies the MessageCenterOptions cached in chatStyle, which every row
 * uses for texts, fallback images and text styles. onCreateView binds the RecyclerView and
 * installs a ConversationAdapter that reads the host's list on each count and bind, so refresh()
 * only has to notify it. Row, delete and header-button clicks go straight back to the host.
 */
package com.calvafen.mobile.consumer.v2.messageCenter.overview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.ConversationResponse;
import com.calvafen.mobile.consumer.ui.base.LoggingFragment;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.v2.messageCenter.MessageCenterOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

public class ConversationOverviewFragment extends LoggingFragment {

    /**
     * Filled by ButterKnife in onCreateView and null before that, so refresh() may only run once
     * the view exists.
     */
    @BindView(R.id.message_center_overview_recyclerview)
    RecyclerView recyclerView;

    /**
     * Set in onAttach. The adapter and every holder call through it, so none of them may run
     * before attach.
     */
    private Host   host;
    /**
     * Read once from host.getChatStyle() at attach time, so a later change on the host is not seen
     * until the fragment attaches again.
     */
    private MessageCenterOptions chatStyle;
    private Logger logger = new Logger(ConversationOverviewFragment.class);

    /**
     * The attaching Context or the parent fragment must implement this. The adapter reads
     * getConversations() on every count and bind and keeps no copy, so refresh() is needed after
     * the list changes.
     */
    public interface Host {
        void openConversation(String conversationId, String title, boolean isExpired, boolean setFocus);
        void deleteConversation(String conversationId);

        List<ConversationResponse> getConversations();
        void startNewRequest();

        MessageCenterOptions getChatStyle();
    }

    /**
     * The Context is checked first and the parent fragment second, so a Context that implements
     * Host wins over a parent fragment that also does. If neither implements it, attaching fails
     * with a RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Host) {
            host = (Host) context;
        } else {
            if (getParentFragment() instanceof Host) {
                host = (Host) getParentFragment();
            } else {
                throw new RuntimeException("Context must implement host");
            }
        }
        chatStyle = host.getChatStyle();
    }

    /**
     * Each call inflates a new layout and sets a fresh adapter, so nothing from an earlier view is
     * reused.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_message_center_overview, container, false);
        ButterKnife.bind(this, view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        DividerItemDecoration itemDecoration =
                new DividerItemDecoration(getContext(), linearLayoutManager.getOrientation());
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(),
                R.drawable.recyclerview_payment_decorator));
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setAdapter(new ConversationAdapter());

        return view;
    }

    /**
     * Signals a full data change, which makes the adapter re-read the host's list. Call it after
     * any add, removal or edit there.
     */
    public void refresh() {
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected Logger getLogger() {
        return logger;
    }

    /**
     * One conversation row. It keeps the id, expiry flag and built title from its last bind so the
     * click handlers can pass them to the host.
     */
    class ConversationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.conversation_overview_image)
        ImageView imageView;

        @BindView(R.id.conversation_overview_last_message)
        TextView textLastMessage;

        @BindView(R.id.conversation_overview_title)
        TextView textTitle;

        @BindView(R.id.conversation_overview_date)
        TextView textDate;

        private String conversationId;
        private boolean isExpired;
        private String title;

        ConversationViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Each nullable argument has a fallback below. outfits must not be null because its size
         * is read unconditionally.
         */
        void bind(String conversationId, @Nullable String imageUrl, @Nullable String lastMessage,
                  List<String> outfits, @Nullable Long messageCreatedTimeStamp, int unreadCount,
                  boolean isExpired) {
            this.conversationId = conversationId;
            this.isExpired = isExpired;
            String    titleTemp;
            int       sizeCount = outfits.size();
            final int sizeCountLessOne = sizeCount - 1;
            StringBuilder titleBuilder = new StringBuilder();
            // Every outfit except the last goes through the style_overview_chat_title_styles
            // format string, and the last is appended as is. For example, with ["A", "B", "C"], A
            // and B are formatted and C follows. With an empty list sizeCountLessOne is -1, so the
            // loop does not run.
            for (int i = 0; i < sizeCountLessOne; i++) {
                titleTemp = outfits.get(i);
                titleBuilder.append(getString(R.string.style_overview_chat_title_styles, titleTemp));
            }
            // With no outfits the title view is hidden and title is cleared.
            if (sizeCount > 0) {
                titleTemp = outfits.get(sizeCountLessOne);
                titleBuilder.append(titleTemp);
                title = titleBuilder.toString();
                textTitle.setVisibility(View.VISIBLE);
            } else {
                title = null;
                textTitle.setVisibility(View.GONE);
            }

            // With no outfits this sets an empty string, while title stays null for the click
            // handler.
            textTitle.setText(titleBuilder.toString());

            if (imageUrl != null) {
                // Made visible again because a recycled holder may have been hidden by an earlier
                // bind without imageUrl.
                imageView.setVisibility(View.VISIBLE);
                // Both callbacks return false, so Glide's normal handling stays in place; on
                // failure chatStyle.getTitle() is loaded into the same view instead.
                Glide.with(getContext()).load(imageUrl).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                     boolean isFirstResource) {
                        if (chatStyle.getTitle() != null) {
                            Glide.with(getContext()).load(chatStyle.getTitle()).into(imageView);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                     Target<Drawable> target, DataSource dataSource,
                                     boolean isFirstResource) {
                        return false;
                    }
                }).into(imageView);
            } else {
                // Without an imageUrl the chatStyle.getTitle() image is used, and the image view is
                // hidden only when that is null too.
                if (chatStyle.getTitle() != null) {
                    Glide.with(getContext()).load(chatStyle.getTitle()).into(imageView);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }

            // A null or empty last message falls back to the empty-message text from chatStyle.
            if (lastMessage == null || lastMessage.isEmpty()) {
                lastMessage = chatStyle.getEmptyMessage();
            }
            textLastMessage.setText(lastMessage);

            // The date is set only when a timestamp exists and chatStyle.isShowEmptyState() is true.
            if (messageCreatedTimeStamp != null && chatStyle.isShowEmptyState()) {
                Date currentDate  = new java.util.Date();
                long durationInMs = currentDate.getTime() - messageCreatedTimeStamp;
                // Days are whole 24-hour spans since the timestamp, truncated, not calendar days.
                // For example, 30 hours ago gives 1 (yesterday) and 49 hours gives 2 (formatted
                // date). A message sent at 23:00 and seen at 08:00 the next day gives 0 (today).
                int  dayDuration  = (int) TimeUnit.MILLISECONDS.toDays(durationInMs);
                if (dayDuration == 0) {
                    textDate.setText(R.string.style_overview_chat_date_today);
                } else if (dayDuration == 1) {
                    textDate.setText(R.string.style_overview_chat_date_yesterday);
                } else {
                    textDate.setText(new SimpleDateFormat(
                            getString(R.string.style_overview_date_format),
                            Locale.getDefault())
                            .format(new Date(messageCreatedTimeStamp)));
                }
            }

            // The sender style is applied first so the bold typeface and size below override it
            // for rows with unread messages. The size falls back to "medium" when the sender style
            // gives none.
            ViewUtils.applyTextStyle(getContext().getAssets(), textLastMessage, chatStyle.getSenderStyle());
            if (unreadCount > 0) {
                textLastMessage.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textLastMessage.setTextSize(ViewUtils.toFontSize(chatStyle.getSenderStyle().getSize().or("medium")));
            }
            ViewUtils.applyTextStyle(getContext().getAssets(), textTitle, chatStyle.getBodyStyle());
            ViewUtils.applyTextStyle(getContext().getAssets(), textDate, chatStyle.getSenderStyle());
            textDate.setGravity(Gravity.END);
        }

        /**
         * With no id, this click is bound to the whole row view. title is null here when the
         * conversation had no outfits, and this list always passes true for setFocus.
         */
        @OnClick
        void mainViewOnClick() {
            host.openConversation(conversationId, title, isExpired, true);
        }

        /**
         * Only the id is forwarded, and nothing in this holder changes the list or refreshes the
         * adapter.
         */
        @OnClick(R.id.delete)
        void deleteConversation() {
            host.deleteConversation(conversationId);
        }
    }

    /**
     * The header row's texts and styles come from chatStyle. They are set once in this constructor
     * because onBindViewHolder does nothing for this holder.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.conversation_overview_header_text)
        TextView headerText;
        @BindView(R.id.conversation_overview_description_text)
        TextView descriptionText;

        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            headerText.setText(chatStyle.getSubtitle());
            descriptionText.setText(chatStyle.getFooter());

            ViewUtils.applyTextStyle(getContext().getAssets(), headerText, chatStyle.getTitleStyle());
            ViewUtils.applyTextStyle(getContext().getAssets(), descriptionText, chatStyle.getTimestampStyle());
        }

        @OnClick(R.id.conversation_overview_button)
        public void startNewRequestOnClick() {
            host.startNewRequest();
        }

    }

    /**
     * Position 0 is the header, and positions 1 to n map to host conversation indexes 0 to n-1.
     * For example, with 3 conversations getItemCount is 4, and position 3 binds index 2.
     */
    private class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is itself a layout resource id, so it is inflated directly. Any type other
            // than the row layout yields a header holder.
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            if (viewType == R.layout.list_conversation_overview) {
                return new ConversationViewHolder(view);
            }
            return new HeaderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ConversationViewHolder) {
                final ConversationResponse conversation =
                        host.getConversations().get(position - 1);
                ((ConversationViewHolder) holder)
                        .bind(conversation.getConversationId(), conversation.getImage(),
                                conversation.getText(), conversation.getOutfits(),
                                conversation.getModifiedOn(),
                                conversation.getUnreadCount(), conversation.isExpired());
            }
        }

        @Override
        public int getItemCount() {
            // This is always at least 1, so the header shows even when there are no conversations.
            return host.getConversations().size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (isHeaderPosition(position)) {
                return R.layout.list_conversation_overview_header;
            }
            return R.layout.list_conversation_overview;
        }

        private boolean isHeaderPosition(int position) {
            return position == 0;
        }
    }
}

/*
 * Shows one chat conversation in a chatkit MessagesList, styled by MessageCenterOptions that come
 * from a MessagesHost. The host is either the activity or the parent fragment, and it also
 * supplies the first messages, sends typed text and fetches older pages. onAttach resolves the
 * host, and onCreateView seeds the adapter and stores the oldest createdOn as the paging cursor.
 * onLoadMore passes that cursor to the host, and prependMessages adds the returned page at the
 * adapter's older end and moves the cursor. New messages enter at the adapter start through
 * addMessage or addMessages, and taps open a deep link or a product bundle screen.
 */
package com.calvafen.mobile.consumer.v2.messageCenter.messages;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.deeplink.DeepLink;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.AttachmentItem;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.MessageResponse;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.ui.base.LoggingFragment;
import com.calvafen.mobile.consumer.ui.product.ProductBundleActivity;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.v2.messageCenter.MessageCenterOptions;
import com.calvafen.mobile.consumer.v2.messageCenter.messages.models.Message2;
import com.calvafen.mobile.consumer.v2.messageCenter.messages.viewholder.AttachmentViewHolder;
import com.calvafen.mobile.consumer.v2.messageCenter.messages.viewholder.IncomingTextViewHolder;
import com.calvafen.mobile.consumer.v2.messageCenter.overview.ConversationOverviewFragment;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.ViewHolder;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;
import com.stfalcon.chatkit.messages.MessagesListAdapter;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MessagesFragment extends LoggingFragment implements MessageInput.InputListener,
        MessagesListAdapter.OnLoadMoreListener, DateFormatter.Formatter {

    /**
     * Bundle key set by newInstance and read in onCreateView; when true, onViewCreated turns the
     * input off.
     */
    public static final String IS_EXPIRED_ARG = "IS_EXPIRED_ARG";

    @BindView(R.id.messagesList)
    MessagesList messagesRV;
    @BindView(R.id.input)
    MessageInput input;

    private Logger logger = new Logger(MessagesFragment.class);

    private MessagesListAdapter<Message2> messagesAdapter;

    /**
     * Paging cursor passed to host.loadMessagesBefore. It is set in onCreateView and replaced by
     * each non-empty page in prependMessages, so it stays null until the view is created.
     */
    private Long lastCreatedOn;
    /**
     * Nothing in the code here posts to this handler; onPause still clears anything queued on it.
     */
    private Handler handler = new Handler();
    private MessagesHost host;
    private MessageCenterOptions chatStyle;
    private boolean isExpired;

    public static MessagesFragment newInstance(boolean isExpired) {
        Bundle args = new Bundle();
        MessagesFragment fragment = new MessagesFragment();
        args.putBoolean(IS_EXPIRED_ARG, isExpired);
        fragment.setArguments(args);
        return fragment;
    }

    public MessagesFragment() {
    }

    /**
     * Must run before onCreateView, because chatStyle is read there and on every bind; a context
     * with neither an activity host nor a parent host fails here with a RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is checked first, then the parent fragment, for a MessagesHost.
        if (context instanceof MessagesHost) {
            host = (MessagesHost) context;
        } else if (getParentFragment() instanceof MessagesHost) {
            host = (MessagesHost) getParentFragment();
        } else {
            throw new RuntimeException("Context must implement host");
        }
        chatStyle = host.getChatStyle();

        // Log chat style launch event.
        CalvaFenApplication.getInstance().getAdobeTracker().trackScreen(getActivity(),"STYLE_CHAT > LAUNCH");
        // The page category rides along with the launch event as context data.
        Map<Object, Object> contextData = new HashMap<>();
        contextData.put(AnalyticsParam.PAGE_CATEGORY_VALUE, "STYLE_CHAT > LAUNCH");
        AnalyticsEvent trackChatScreen = new AnalyticsEvent("STYLE_CHAT > LAUNCH", AnalyticsCategory.NAVIGATION,
                EventAction.LAUNCH_CHAT_SCREEN, null, 0);
        CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(trackChatScreen, contextData);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_message_center_messages, container, false);
        ButterKnife.bind(this, view);
        // Needs the fragment to have been built with newInstance, since getArguments() is
        // dereferenced directly.
        isExpired = getArguments().getBoolean(IS_EXPIRED_ARG,false);
        view.setBackgroundColor(chatStyle.getBackgroundColor());
        input.setInputListener(this);

        // The send button's background takes the incoming bubble colour, and its icon is
        // multiplied by the outgoing colour. With MULTIPLY a white icon pixel (255 per channel)
        // becomes exactly the colour, and black stays black.
        tintBackground(input.getButton(), chatStyle.getIncomingBubbleColor());
        Drawable icon = input.getButton().getDrawable();
        PorterDuffColorFilter filter = new PorterDuffColorFilter(chatStyle.getOutgoingBubbleColor(), PorterDuff.Mode.MULTIPLY);
        icon.setColorFilter(filter);
        input.getButton().setImageDrawable(icon);
        // Incoming text uses the custom IncomingTextViewHolder, and incoming image messages use
        // AttachmentViewHolder; outgoing types keep chatkit's default holders.
        MessageHolders holdersConfig =
                new MessageHolders()
                .setIncomingTextLayout(R.layout.layout_message_incoming_text).setIncomingTextHolder(IncomingTextViewHolder.class)
                .setIncomingImageConfig(AttachmentViewHolder.class, R.layout.layout_message_attachment);

        // chatkit compares each message's user id with this sender id to decide outgoing or
        // incoming, so only messages whose user id is the string from Message2.TRUE_VALUE render
        // as outgoing.
        messagesAdapter =
                new MessagesAdapter<Message2>(Message2.TRUE_VALUE, holdersConfig,
                        (imageView, url) -> {
                            loadImage(imageView, url);
                        });
        messagesAdapter.setLoadMoreListener((MessagesListAdapter.OnLoadMoreListener) this);
        messagesAdapter.setDateHeadersFormatter((DateFormatter.Formatter) this);
        // host.getMessages() must be non-empty, or this throws IndexOutOfBoundsException. Its last
        // element is taken as the oldest because addToEnd with reverse=false keeps the list order
        // toward the older end.
        lastCreatedOn = host.getMessages().get(host.getMessages().size() - 1).getCreatedOn();
        messagesAdapter.addToEnd(host.getMessages(),false);
        messagesAdapter.setOnMessageClickListener(this::onMessageClicked);
        messagesRV.setAdapter(messagesAdapter);
        return view;
    }

    /**
     * Glide loads into the fragment's context, so this only works while the fragment is attached.
     */
    private void loadImage(ImageView imageView, String url) {
        Glide.with(getContext()).load(url).into(imageView);
    }

    /**
     * Lets chatkit bind each row first, then overrides colours and sizes so the host's chat style
     * wins over the adapter defaults.
     */
    private class MessagesAdapter<MESSAGE extends Message2> extends MessagesListAdapter{

        public MessagesAdapter(String senderId, MessageHolders holdersConfig, ImageLoader imageLoader) {
            super(senderId, holdersConfig, imageLoader);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Outgoing text uses the outgoing text colour, and its size comes from the action
            // style's size, falling back to "medium". The same size source is used for incoming
            // text below.
            if (holder instanceof MessageHolders.OutcomingTextMessageViewHolder) {
                TextView text = holder.itemView.findViewById(R.id.messageText);
                if (text != null) {
                    text.setTextColor(chatStyle.getOutgoingTextColor());
                    text.setTextSize(ViewUtils.toFontSize(chatStyle.getActionStyle().getSize().or("medium")));
                }
                View bubble = holder.itemView.findViewById(R.id.bubble);
                tintBackground(bubble, chatStyle.getOutgoingBubbleColor());

            } else if (holder instanceof MessageHolders.IncomingTextMessageViewHolder) {
                TextView text = holder.itemView.findViewById(R.id.messageText);
                if (text != null) {
                    text.setTextColor(chatStyle.getIncomingTextColor());
                    text.setTextSize(ViewUtils.toFontSize(chatStyle.getActionStyle().getSize().or("medium")));
                }
                View bubble = holder.itemView.findViewById(R.id.bubble);
                tintBackground(bubble, chatStyle.getIncomingBubbleColor());

            } else if (holder instanceof AttachmentViewHolder) {
                View view = holder.itemView.findViewById(R.id.imageOverlay);
                tintBackground(view, chatStyle.getIncomingBubbleColor());
            }
        }

    }

    /**
     * A non-empty link takes priority over an attachment, and a message with neither does nothing
     * when tapped.
     */
    private void onMessageClicked(Message2 message2) {
        if (message2.getLink() != null && !message2.getLink().isEmpty()) {
            Intent intent = DeepLink.parse(Uri.parse(message2.getLink())).createIntent(getActivity());
            startActivity(intent);
        } else if (message2.hasAttachment()) {

            // Log chat message prouduct tapped event.
            Map<Object, Object> contextData = new HashMap<>();
            contextData.put(AnalyticsParam.PAGE_CATEGORY_VALUE, "STYLE_CHAT > LAUNCH");
            getEventTracker().trackEvent(new AnalyticsEvent("STYLE_CHAT > LAUNCH", AnalyticsCategory.NAVIGATION,
                    EventAction.CHAT_PRODUCT_BUNDLE, null, 0), contextData);

            // An attachment message must be a MessageResponse, or this cast throws
            // ClassCastException.
            MessageResponse mr = (MessageResponse) message2;
            // Products start from an empty JSON object and are filled by the setters. For example,
            // a message with three attachment items opens the bundle screen with one main product
            // and three related ones.
            Product2 mainProduct = new Product2(new JSONObject());
            mainProduct.setProductBundleFromAttachmentMessage(mr);
            List<Product2> relatedItems = new ArrayList<>();
            for (AttachmentItem item : mr.getAttachmentItemsList()) {
                Product2 relatedProduct = new Product2(new JSONObject());
                relatedProduct.setFromAttachmentItem(item);
                relatedItems.add(relatedProduct);
            }

            Intent intent = ProductBundleActivity.createBundleIntent(getActivity(), mainProduct, relatedItems, true);
            startActivity(intent);
        }
    }

    /**
     * An expired chat disables the text field, shows the expired notice in it and hides the send
     * button with INVISIBLE, so the layout keeps its space.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isExpired) {
            input.getInputEditText().setEnabled(!isExpired);
            input.getInputEditText().setText(R.string.chat_expired);
            input.getButton().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A null token matches every callback and message, so the handler's whole queue is dropped
        // when the fragment pauses.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Each message goes to the adapter start with scrolling, so the list's last element ends up
     * newest. For example, [a, b] leaves b at the very start.
     */
    public void addMessages(List<Message2> messages) {
        for (Message2 message : messages) {
            messagesAdapter.addToStart(message, true);
        }
    }

    public void addMessage(Message2 message) {
        messagesAdapter.addToStart(message, true);
    }

    @Override
    protected Logger getLogger() {
        return logger;
    }

    /**
     * The typed text is not added locally; it appears only if the host later calls addMessage or
     * addMessages. Returning true tells chatkit the input was accepted.
     */
    @Override
    public boolean onSubmit(CharSequence input) {
        host.sendMessage(input.toString());
        return true;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        host.loadMessagesBefore(lastCreatedOn);
    }

    /**
     * A null or empty page is ignored and leaves the cursor as it was. Otherwise the page's last
     * element becomes the new cursor, and the page is added at the older end in its given order.
     */
    public void prependMessages(List<Message2> messages) {
        if (messages != null && messages.size() > 0) {
            lastCreatedOn = messages.get(messages.size() - 1).getCreatedOn();
            messagesAdapter.addToEnd(messages, false);
        }
    }

    /**
     * Only today and yesterday get localized labels; returning null leaves other dates to
     * chatkit's default header format.
     */
    @Override
    public String format(Date date) {
        if (DateFormatter.isToday(date))
            return getResources().getString(R.string.style_overview_chat_date_today);
        if (DateFormatter.isYesterday(date))
            return getResources().getString(R.string.style_overview_chat_date_yesterday);
        return null;
    }

    /**
     * Contract the activity or parent fragment must implement; onAttach looks for it and
     * onCreateView and the input callbacks use it.
     */
    public interface MessagesHost {
        MessageCenterOptions getChatStyle();

        List<Message2> getMessages();

        void sendMessage(String message);

        void loadMessagesBefore(Long lastCreatedOn);

    }


    /**
     * A null view is skipped, but a view without a background drawable would throw here. The
     * filter changes the drawable in place, and it is set back on the view.
     */
    private void tintBackground(final View backgroundView, final int color)
    {
        if(backgroundView == null)
            return;
        Drawable background = backgroundView.getBackground();
        background.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        backgroundView.setBackground(background);
    }
}

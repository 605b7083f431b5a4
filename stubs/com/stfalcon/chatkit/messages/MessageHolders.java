// Stand-in for stfalcon ChatKit's MessageHolders (the library is not served): which holder class and layout shows
// each kind of row (date header, incoming/outgoing text, incoming image). Without a layout a plain row is built in code.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hottopic.android.R;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.ViewHolder;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;
import com.stfalcon.chatkit.utils.RoundedImageView;

public class MessageHolders {

    static final int VIEW_TYPE_DATE_HEADER = 130;
    static final int VIEW_TYPE_INCOMING_TEXT = 131;
    static final int VIEW_TYPE_OUTCOMING_TEXT = 132;
    static final int VIEW_TYPE_INCOMING_IMAGE = 133;

    private Class<? extends ViewHolder> incomingTextHolder = IncomingTextMessageViewHolder.class;
    private int incomingTextLayout;
    private Class<? extends ViewHolder> incomingImageHolder = IncomingImageMessageViewHolder.class;
    private int incomingImageLayout;

    public MessageHolders setIncomingTextLayout(int layout) {
        this.incomingTextLayout = layout;
        return this;
    }

    public MessageHolders setIncomingTextHolder(Class<? extends BaseMessageViewHolder<? extends IMessage>> holder) {
        this.incomingTextHolder = holder;
        return this;
    }

    public MessageHolders setIncomingImageConfig(Class<? extends BaseMessageViewHolder<? extends MessageContentType.Image>> holder, int layout) {
        this.incomingImageHolder = holder;
        this.incomingImageLayout = layout;
        return this;
    }

    /**
     * Any message with a non-null image URL gets the incoming image row in this stub, even one
     * whose user id equals senderId. ChatKit gives the sender's own image messages its outgoing
     * image holder and layout.
     */
    int getViewType(Object item, String senderId) {
        if (!(item instanceof IMessage)) {
            return VIEW_TYPE_DATE_HEADER;
        }
        IMessage message = (IMessage) item;
        if (message instanceof MessageContentType.Image && ((MessageContentType.Image) message).getImageUrl() != null) {
            return VIEW_TYPE_INCOMING_IMAGE;
        }
        boolean outcoming = message.getUser() != null && senderId != null && senderId.equals(message.getUser().getId());
        return outcoming ? VIEW_TYPE_OUTCOMING_TEXT : VIEW_TYPE_INCOMING_TEXT;
    }

    /**
     * With no layout set, this stub builds the incoming rows in code through textRow or imageRow,
     * and it always builds outgoing text rows that way. ChatKit instead inflates its own default
     * item layouts.
     */
    ViewHolder create(ViewGroup parent, int viewType, ImageLoader imageLoader) {
        Context context = parent.getContext();
        Class<? extends ViewHolder> holderClass;
        View view;
        switch (viewType) {
            case VIEW_TYPE_INCOMING_TEXT:
                holderClass = incomingTextHolder;
                view = incomingTextLayout != 0 ? inflate(parent, incomingTextLayout) : textRow(context, Gravity.START);
                break;
            case VIEW_TYPE_OUTCOMING_TEXT:
                holderClass = OutcomingTextMessageViewHolder.class;
                view = textRow(context, Gravity.END);
                break;
            case VIEW_TYPE_INCOMING_IMAGE:
                holderClass = incomingImageHolder;
                view = incomingImageLayout != 0 ? inflate(parent, incomingImageLayout) : imageRow(context);
                break;
            default:
                holderClass = DefaultDateHeaderViewHolder.class;
                TextView header = new TextView(context);
                header.setId(R.id.messageText);
                header.setGravity(Gravity.CENTER);
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                view = header;
        }
        ViewHolder holder;
        try {
            holder = holderClass.getDeclaredConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't create " + holderClass.getName(), e);
        }
        if (holder instanceof BaseMessageViewHolder) {
            ((BaseMessageViewHolder) holder).imageLoader = imageLoader;
        }
        return holder;
    }

    private static View inflate(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    private static GradientDrawable bubbleShape(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(24f);
        return shape;
    }

    private static View textRow(Context context, int gravity) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(gravity);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout bubble = new LinearLayout(context);
        bubble.setId(R.id.bubble);
        bubble.setBackground(bubbleShape(Color.WHITE));
        bubble.setPadding(24, 16, 24, 16);
        TextView text = new TextView(context);
        text.setId(R.id.messageText);
        text.setTextColor(Color.BLACK);
        bubble.addView(text);
        row.addView(bubble, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private static View imageRow(Context context) {
        FrameLayout row = new FrameLayout(context);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RoundedImageView image = new RoundedImageView(context);
        image.setId(R.id.image);
        row.addView(image, new FrameLayout.LayoutParams(480, 480));
        View overlay = new View(context);
        overlay.setId(R.id.imageOverlay);
        overlay.setBackground(bubbleShape(Color.TRANSPARENT));
        row.addView(overlay, new FrameLayout.LayoutParams(480, 480));
        return row;
    }

    /** Base of the message rows; the adapter hands it the image loader. */
    public abstract static class BaseMessageViewHolder<MESSAGE extends IMessage> extends ViewHolder<MESSAGE> {
        protected ImageLoader imageLoader;

        public BaseMessageViewHolder(View itemView) {
            super(itemView);
        }

        public ImageLoader getImageLoader() {
            return imageLoader;
        }
    }

    /** A text message's row: its bubble and text; the incoming and outgoing rows differ only by their layouts. */
    public abstract static class TextMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
        protected ViewGroup bubble;
        protected TextView text;

        public TextMessageViewHolder(View itemView) {
            super(itemView);
            bubble = itemView.findViewById(R.id.bubble);
            text = itemView.findViewById(R.id.messageText);
        }

        /**
         * This stub binds only the text. ChatKit's message holders also fill the row's time view
         * from getCreatedAt.
         */
        @Override
        public void onBind(MESSAGE message) {
            if (text != null) {
                text.setText(message.getText());
            }
        }
    }

    public static class IncomingTextMessageViewHolder<MESSAGE extends IMessage> extends TextMessageViewHolder<MESSAGE> {
        public IncomingTextMessageViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class OutcomingTextMessageViewHolder<MESSAGE extends IMessage> extends TextMessageViewHolder<MESSAGE> {
        public OutcomingTextMessageViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class IncomingImageMessageViewHolder<MESSAGE extends MessageContentType.Image> extends BaseMessageViewHolder<MESSAGE> {
        protected ImageView image;
        protected View imageOverlay;

        public IncomingImageMessageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            imageOverlay = itemView.findViewById(R.id.imageOverlay);
        }

        @Override
        public void onBind(MESSAGE message) {
            if (image != null && imageLoader != null) {
                imageLoader.loadImage(image, message.getImageUrl());
            }
        }
    }

    /** Date header row; the adapter passes the header's text. */
    public static class DefaultDateHeaderViewHolder extends ViewHolder<String> {
        protected TextView text;

        public DefaultDateHeaderViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.messageText);
        }

        /**
         * The header text arrives here as a ready String and is shown as it is. ChatKit's date
         * header holder takes a Date and formats it itself.
         */
        @Override
        public void onBind(String date) {
            if (text != null) {
                text.setText(date);
            }
        }
    }
}

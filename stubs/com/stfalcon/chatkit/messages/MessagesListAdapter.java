// Stand-in for stfalcon ChatKit's MessagesListAdapter (the library is not served): the chat rows, newest first
// (position 0 is drawn at the bottom), with a date header after the last message of each day.
package com.stfalcon.chatkit.messages;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.ViewHolder;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessagesListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<ViewHolder> {

    /** Items: MESSAGE or Date (a header). */
    private final List<Object> items = new ArrayList<>();
    private final String senderId;
    private final MessageHolders holders;
    private final ImageLoader imageLoader;
    private RecyclerView.LayoutManager layoutManager;
    private OnLoadMoreListener loadMoreListener;
    private OnMessageClickListener<MESSAGE> onMessageClickListener;
    private DateFormatter.Formatter dateHeadersFormatter;

    public MessagesListAdapter(String senderId, MessageHolders holders, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.holders = holders;
        this.imageLoader = imageLoader;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holders.create(parent, viewType, imageLoader);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof Date) {
            holder.onBind(formatHeader((Date) item));
            holder.itemView.setOnClickListener(null);
        } else {
            final MESSAGE message = (MESSAGE) item;
            holder.onBind(message);
            holder.itemView.setOnClickListener(v -> {
                if (onMessageClickListener != null) {
                    onMessageClickListener.onMessageClick(message);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return holders.getViewType(items.get(position), senderId);
    }

    /** Adds a new message at the bottom; a new day first gets its header. */
    public void addToStart(MESSAGE message, boolean scroll) {
        boolean newDay = items.isEmpty() || !(items.get(0) instanceof IMessage)
                || !DateFormatter.isSameDay(((IMessage) items.get(0)).getCreatedAt(), message.getCreatedAt());
        newDay = newDay && message.getCreatedAt() != null;
        if (newDay) {
            items.add(0, message.getCreatedAt());
        }
        items.add(0, message);
        notifyItemRangeInserted(0, newDay ? 2 : 1);
        if (layoutManager != null && scroll) {
            layoutManager.scrollToPosition(0);
        }
    }

    /** Adds older messages (newest first, or oldest first with reverse) above the ones shown. */
    public void addToEnd(List<MESSAGE> messages, boolean reverse) {
        if (messages.isEmpty()) {
            return;
        }
        // Reversing a copy leaves the caller's list as it was, while ChatKit's adapter reverses
        // the passed list itself when reverse is set.
        List<MESSAGE> list = new ArrayList<>(messages);
        if (reverse) {
            Collections.reverse(list);
        }
        // The header closing the shown list goes when the first added message is of the same day.
        if (!items.isEmpty() && items.get(items.size() - 1) instanceof Date
                && DateFormatter.isSameDay((Date) items.get(items.size() - 1), list.get(0).getCreatedAt())) {
            items.remove(items.size() - 1);
            notifyItemRemoved(items.size());
        }
        int oldSize = items.size();
        for (int i = 0; i < list.size(); i++) {
            MESSAGE message = list.get(i);
            items.add(message);
            if (message.getCreatedAt() != null && (i + 1 == list.size()
                    || !DateFormatter.isSameDay(message.getCreatedAt(), list.get(i + 1).getCreatedAt()))) {
                items.add(message.getCreatedAt());
            }
        }
        notifyItemRangeInserted(oldSize, items.size() - oldSize);
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setOnMessageClickListener(OnMessageClickListener<MESSAGE> onMessageClickListener) {
        this.onMessageClickListener = onMessageClickListener;
    }

    public void setDateHeadersFormatter(DateFormatter.Formatter dateHeadersFormatter) {
        this.dateHeadersFormatter = dateHeadersFormatter;
    }

    void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    void onLoadMore(int page, int total) {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(page, total);
        }
    }

    private String formatHeader(Date date) {
        String text = dateHeadersFormatter == null ? null : dateHeadersFormatter.format(date);
        return text != null ? text : new SimpleDateFormat("d MMMM yyyy", Locale.getDefault()).format(date);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int page, int totalItemsCount);
    }

    public interface OnMessageClickListener<MESSAGE extends IMessage> {
        void onMessageClick(MESSAGE message);
    }
}

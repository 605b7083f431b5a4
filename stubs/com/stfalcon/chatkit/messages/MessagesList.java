// Stand-in for stfalcon ChatKit's MessagesList (the library is not served): a bottom-up RecyclerView that asks its
// adapter for older messages when the oldest one comes near.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.models.IMessage;

public class MessagesList extends RecyclerView {

    private static final int VISIBLE_THRESHOLD = 5;

    public MessagesList(Context context) {
        super(context);
    }

    /**
     * The attrs go only to RecyclerView in this stub, while ChatKit's MessagesList also reads its
     * list-style attributes from them, so XML styling does not reach the rows here.
     */
    public MessagesList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessagesList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public <MESSAGE extends IMessage> void setAdapter(final MessagesListAdapter<MESSAGE> adapter) {
        // Newest message at position 0, drawn at the bottom.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        setLayoutManager(layoutManager);
        adapter.setLayoutManager(layoutManager);
        addOnScrollListener(new OnScrollListener() {
            private int page = 0;
            private int previousTotal = 0;
            private boolean loading = false;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int total = layoutManager.getItemCount();
                if (loading && total > previousTotal) {
                    loading = false;
                    previousTotal = total;
                }
                if (!loading && total > 0 && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD > total) {
                    page++;
                    loading = true;
                    previousTotal = total;
                    adapter.onLoadMore(page, total);
                }
            }
        });
        super.setAdapter(adapter);
    }
}

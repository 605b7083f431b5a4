/*
 * Binds an incoming text message through the chatkit holder and shows an arrow view when the
 * message has a link.
 */
package com.calvafen.mobile.consumer.v2.messageCenter.messages.viewholder;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.MessageResponse;
import com.stfalcon.chatkit.messages.MessageHolders;

/**
 * Holder for showing incoming message.
 */

public class IncomingTextViewHolder extends MessageHolders.IncomingTextMessageViewHolder<MessageResponse> {

    @BindView(R.id.arrow)
    View arrow;

    public IncomingTextViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onBind(MessageResponse messageResponse) {
        super.onBind(messageResponse);

        // This runs after super.onBind has done the chatkit text binding. A null or empty link
        // leaves the arrow's visibility unchanged.
        if (messageResponse.getLink() != null && !messageResponse.getLink().isEmpty()) {
            arrow.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Binds a chat message that carries an image attachment. The chatkit incoming-image holder renders
 * the image, and this subclass adds a caption, a price range line, corner rounding and the
 * incoming bubble background. ButterKnife fills the two text views when the holder is built.
 * onBind then fills them from the MessageResponse after the parent's own binding has run.
 */
package com.calvafen.mobile.consumer.v2.messageCenter.messages.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.MessageResponse;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.utils.RoundedImageView;

/**
 * Holder for showing attachment info along with render the attachment image.
 */

public class AttachmentViewHolder extends MessageHolders.IncomingImageMessageViewHolder<MessageResponse> {

    @BindView(R.id.layout_attachment_message_range)
    TextView rangeText;

    @BindView(R.id.layout_attachment_message_caption)
    TextView captionText;

    public AttachmentViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onBind(MessageResponse messageResponse) {
        super.onBind(messageResponse);

        captionText.setText(messageResponse.getAttachmentCaption());
        // The string resource gets the lowest price as its first format argument and the highest
        // price as its second.
        rangeText.setText(itemView.getContext()
                .getString(R.string.style_message_attachment_range,
                        messageResponse.getLowestPrice(),
                        messageResponse.getHighestPrice()));

        // The corner radius is applied only when image is a RoundedImageView.
        if (image != null && image instanceof RoundedImageView) {
            ((RoundedImageView)image).setCorners(0, R.dimen.message_bubble_corners_radius, 0, 0);
        }

        // This is the last step of onBind, after super.onBind, so this bubble drawable is the
        // background imageOverlay keeps for each bind.
        ViewCompat.setBackground(imageOverlay,
                AppCompatResources.getDrawable(imageOverlay.getContext(),
                        R.drawable.shape_incoming_message));
    }
}

/*
 * Connects the two text views of AttachmentViewHolder to their layout ids and later releases them.
 * The constructor fills the holder's fields, and unbind() clears them and can run only once.
 */
package com.calvafen.mobile.consumer.v2.messageCenter.messages.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hottopic.android.R;

public class AttachmentViewHolder_ViewBinding implements Unbinder {
    private AttachmentViewHolder target;

    public AttachmentViewHolder_ViewBinding(AttachmentViewHolder target, View source) {
        this.target = target;

        // Throws if the id is missing from source or the view is not a TextView, and the quoted
        // field name appears in the message.
        target.rangeText = Utils.findRequiredViewAsType(source, R.id.layout_attachment_message_range, "field 'rangeText'", TextView.class);
        target.captionText = Utils.findRequiredViewAsType(source, R.id.layout_attachment_message_caption, "field 'captionText'", TextView.class);
    }

    @Override
    public void unbind() {
        AttachmentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rangeText = null;
        target.captionText = null;
    }
}

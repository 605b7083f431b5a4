/*
 * Fills MessagesFragment's two bound fields from the inflated view, failing at once if either view
 * is missing or has another type. unbind nulls both fields and the stored target.
 */
package com.calvafen.mobile.consumer.v2.messageCenter.messages;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hottopic.android.R;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;

public class MessagesFragment_ViewBinding implements Unbinder
{
    private MessagesFragment target;


    public MessagesFragment_ViewBinding(final MessagesFragment target, View source)
    {
        this.target = target;

        target.messagesRV = Utils.findRequiredViewAsType(source, R.id.messagesList, "field 'messagesRV'", MessagesList.class);
        target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", MessageInput.class);
    }


    @Override
    public void unbind()
    {
        MessagesFragment target = this.target;
        if(target == null)
        {
            // A second unbind finds the target already cleared and fails instead of silently doing
            // nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.messagesRV = null;
        target.input = null;
    }
}

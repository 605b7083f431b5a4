/*
 * Looks up the arrow view of IncomingTextViewHolder by id when constructed and clears that field
 * in unbind(), which throws if called a second time.
 */
package com.calvafen.mobile.consumer.v2.messageCenter.messages.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hottopic.android.R;

public class IncomingTextViewHolder_ViewBinding implements Unbinder {
    private IncomingTextViewHolder target;

    public IncomingTextViewHolder_ViewBinding(IncomingTextViewHolder target, View source) {
        this.target = target;

        // This is a plain View lookup, so any view type is accepted and only a missing id fails.
        target.arrow = Utils.findRequiredView(source, R.id.arrow, "field 'arrow'");
    }

    @Override
    public void unbind() {
        IncomingTextViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.arrow = null;
    }
}

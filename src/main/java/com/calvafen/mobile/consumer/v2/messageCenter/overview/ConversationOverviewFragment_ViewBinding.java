/*
 * Binds the fragment's RecyclerView field from the inflated layout and clears it on unbind(). A
 * second unbind() throws IllegalStateException because target is nulled first.
 */
package com.calvafen.mobile.consumer.v2.messageCenter.overview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hottopic.android.R;

public class ConversationOverviewFragment_ViewBinding implements Unbinder {
    private ConversationOverviewFragment target;

    public ConversationOverviewFragment_ViewBinding(ConversationOverviewFragment target,
                                                    View source) {
        this.target = target;

        // Fails with an exception naming 'recyclerView' if the layout lacks that id or the view is
        // not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.message_center_overview_recyclerview,
                "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ConversationOverviewFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
    }
}

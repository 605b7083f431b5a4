/*
 * Binds the screen's card list and its optional explanation text into the activity's fields, and
 * clears them on unbind.
 */
package com.calvafen.mobile.consumer.ui.account;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hottopic.android.R;

public class ManageCardsActivity_ViewBinding implements Unbinder {
    private ManageCardsActivity target;

    public ManageCardsActivity_ViewBinding(ManageCardsActivity target, View source) {
        this.target = target;

        // The list is required, so binding throws if the layout lacks it. The explanation is
        // optional and stays null when absent, which is why the activity checks it for null.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.card_list, "field 'recyclerView'", RecyclerView.class);
        target.preferredTextview = Utils.findOptionalViewAsType(source, R.id.preferred_explanation, "field 'preferredTextview'", TextView.class);
    }

    @Override
    public void unbind() {
        if (target == null) {
            return;
        }
        target.recyclerView = null;
        target.preferredTextview = null;
        target = null;
    }
}

/*
 * Binds ManageAddressesActivity's preferred-explanation TextView from the source view in the
 * constructor, failing if that view is missing, and unbind later clears the field.
 */
package com.calvafen.mobile.consumer.ui.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hottopic.android.R;

public class ManageAddressesActivity_ViewBinding implements Unbinder {
    private ManageAddressesActivity target;

    @UiThread
    public ManageAddressesActivity_ViewBinding(ManageAddressesActivity target, View source) {
        this.target = target;

        target.preferredTextview = Utils.findRequiredViewAsType(source, R.id.preferred_explanation, "field 'preferredTextview'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ManageAddressesActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.preferredTextview = null;
    }
}

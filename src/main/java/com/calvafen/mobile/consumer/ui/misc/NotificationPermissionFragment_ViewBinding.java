/*
 * Binds and clears the single notificationText field of NotificationPermissionFragment. The
 * constructor throws if source lacks notification_text as a TextView.
 */
package com.calvafen.mobile.consumer.ui.misc;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hottopic.android.R;

public class NotificationPermissionFragment_ViewBinding implements Unbinder {
    private NotificationPermissionFragment target;

    public NotificationPermissionFragment_ViewBinding(NotificationPermissionFragment target,
                                                      View source) {
        this.target = target;

        target.notificationText = Utils.findRequiredViewAsType(source, R.id.notification_text, "field 'notificationText'", TextView.class);
    }

    @Override
    public void unbind() {
        NotificationPermissionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first makes a second unbind call throw instead of silently doing
        // nothing.
        this.target = null;

        target.notificationText = null;
    }
}

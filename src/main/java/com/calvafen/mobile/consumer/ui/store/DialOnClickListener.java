package com.calvafen.mobile.consumer.ui.store;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer with a store's phone number filled in; nothing happens when no app can dial.
 */
public class DialOnClickListener implements View.OnClickListener {
    private final Activity activity;
    private final String number;

    public DialOnClickListener(Activity activity, String number) {
        this.activity = activity;
        this.number = number;
    }

    @Override
    public void onClick(View view) {
        if (activity == null || number == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}

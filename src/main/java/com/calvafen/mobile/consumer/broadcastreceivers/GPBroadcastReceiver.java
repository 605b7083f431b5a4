/*
 * Forwards every broadcast it receives, with its context, unchanged to the tracker held by the
 * application instance, and does no filtering of its own.
 */
package com.calvafen.mobile.consumer.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvafen.mobile.consumer.CalvaFenApplication;

public class GPBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        CalvaFenApplication.getInstance().getAdobeTracker().onIntentReceived(context, intent);
    }
}

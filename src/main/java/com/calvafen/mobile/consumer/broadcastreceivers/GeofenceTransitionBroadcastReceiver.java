/*
 * Passes every received broadcast intent, without checking its action, to the geofence transitions
 * job service, then sets RESULT_OK as the result code.
 */
package com.calvafen.mobile.consumer.broadcastreceivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvafen.mobile.consumer.intentservices.GeofenceTransitionsJobIntentService;
import com.calvafen.mobile.consumer.util.Logger;

public class GeofenceTransitionBroadcastReceiver extends BroadcastReceiver {
    private static final Logger logger = new Logger(GeofenceTransitionBroadcastReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        logger.debug("GeofenceTransitionBroadcastReceiver");

        // The original intent is passed on as it is, so the job sees the same action and extras.
        GeofenceTransitionsJobIntentService.enqueueWork(context, intent);

        setResultCode(Activity.RESULT_OK);
    }
}

/*
 * When a boot-completed broadcast arrives, records the intent in the geofence debug log, queues
 * the geofence update job and sets RESULT_OK; any other action, including a null one, returns at
 * once.
 */
package com.calvafen.mobile.consumer.broadcastreceivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvafen.mobile.consumer.notifications.GeofenceManager;
import com.calvafen.mobile.consumer.intentservices.UpdateGeofencesJobIntentService;
import com.calvafen.mobile.consumer.util.Logger;

public class BootBroadcastReceiver extends BroadcastReceiver {
    private static final Logger logger = new Logger(BootBroadcastReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_BOOT_COMPLETED.equalsIgnoreCase(intent.getAction())) {
            return;
        }

        GeofenceManager.appendDebugLog(
                context,
                "Got boot intent: " + Logger.describeIntent(intent));

        // The geofence update runs in the job service rather than inside onReceive itself.
        UpdateGeofencesJobIntentService.enqueueWork(context);

        setResultCode(Activity.RESULT_OK);
    }
}

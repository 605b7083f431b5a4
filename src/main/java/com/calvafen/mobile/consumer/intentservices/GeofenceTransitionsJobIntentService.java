/*
 * enqueueWork queues the broadcast's intent under a fixed job id, and onHandleWork decodes it into
 * a GeofencingEvent on the worker thread. Null or failed events are logged and dropped. Anything
 * but an enter transition is ignored, including the exits that UpdateGeofencesJobIntentService
 * also registers. For each triggering geofence, the request id goes to appendDebugLog and is the
 * key of the action lookup, whose callback shows a notification only when one is present.
 */
package com.calvafen.mobile.consumer.intentservices;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.calvafen.mobile.consumer.notifications.GeofenceManager;
import com.calvafen.mobile.consumer.notifications.NotificationHelper;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.util.Logger;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

/**
 * Handles a geofence transition passed on by GeofenceTransitionBroadcastReceiver: on entering a
 * store's geofence it asks the backend for that geofence's action and shows the notification it
 * returns, if any.
 */
public class GeofenceTransitionsJobIntentService extends JobIntentService {
    private static final Logger logger = new Logger(GeofenceTransitionsJobIntentService.class);
    /**
     * This id must stay fixed for this class and differ from the update service's 1001, since
     * JobIntentService ties queued work to one job id per class.
     */
    private static final int JOB_ID = 1002;

    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, GeofenceTransitionsJobIntentService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        if (event == null || event.hasError()) {
            logger.debug("Geofence event with error " + (event == null ? "none" : event.getErrorCode()));
            return;
        }
        if (event.getGeofenceTransition() != Geofence.GEOFENCE_TRANSITION_ENTER
                || event.getTriggeringGeofences() == null) {
            return;
        }
        for (Geofence geofence : event.getTriggeringGeofences()) {
            GeofenceManager.appendDebugLog(this, "Entered geofence " + geofence.getRequestId());
            GeofenceManager.triggerGeofenceAction(geofence.getRequestId(), notification -> {
                if (notification.isPresent()) {
                    NotificationHelper.showNotification(notification.get());
                }
            }, new ApiCallback());
        }
    }
}

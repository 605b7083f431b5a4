/*
 * onHandleWork checks the fine-location permission, blocks for the last known location and asks
 * the backend for up to GEOFENCE_COUNT nearby geofences, with register as the response callback.
 * register turns the valid models into never-expiring enter and exit geofences, checks the
 * permission again and swaps them in. The PendingIntent, request code 0 aimed at
 * GeofenceTransitionBroadcastReceiver, is what ties the removal to earlier registrations, so it
 * must be built the same way each time.
 */
package com.calvafen.mobile.consumer.intentservices;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.content.ContextCompat;

import com.calvafen.mobile.consumer.broadcastreceivers.GeofenceTransitionBroadcastReceiver;
import com.calvafen.mobile.consumer.predictspringapi.ApiRequests;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.GeofenceModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.GetNearbyGeofencesResponse;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.util.Logger;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the geofences of the stores nearest the device's last known location, replacing the
 * ones registered before. Runs when geofencing is switched on and after the device boots.
 */
public class UpdateGeofencesJobIntentService extends JobIntentService {
    private static final Logger logger = new Logger(UpdateGeofencesJobIntentService.class);
    private static final int JOB_ID = 1001;
    // Android allows at most 100 geofences per app.
    private static final int GEOFENCE_COUNT = 100;

    public static void enqueueWork(Context context) {
        enqueueWork(context, UpdateGeofencesJobIntentService.class, JOB_ID, new Intent());
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Location location;
        try {
            // Tasks.await blocks and must not run on the main thread; onHandleWork runs on
            // JobIntentService's background thread, which allows it.
            location = Tasks.await(LocationServices.getFusedLocationProviderClient(this).getLastLocation());
        } catch (Exception e) {
            logger.debug("No location for geofences: " + e);
            return;
        }
        // With no cached fix, the location is null; then nothing is requested and the geofences
        // already registered stay.
        if (location == null) {
            return;
        }
        // The callback gets the application context, which stays valid after this job's work has
        // ended.
        final Context context = getApplicationContext();
        ApiRequests.getNearbyGeofences(location.getLatitude(), location.getLongitude(), GEOFENCE_COUNT,
                response -> register(context, response), new ApiCallback());
    }

    private static void register(Context context, GetNearbyGeofencesResponse response) {
        List<Geofence> geofences = new ArrayList<>();
        if (response != null && response.getGeofences() != null) {
            for (GeofenceModel model : response.getGeofences()) {
                if (model.isValid()) {
                    geofences.add(new Geofence.Builder()
                            .setRequestId(model.getId())
                            .setCircularRegion(model.getLatitude(), model.getLongitude(), model.getRadiusInMeters().floatValue())
                            .setExpirationDuration(Geofence.NEVER_EXPIRE)
                            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                            .build());
                }
            }
        }
        // An empty result returns before the removal, so a response with no usable geofences
        // leaves the previous set registered. The permission is checked again because it can be
        // withdrawn while the request is in flight.
        if (geofences.isEmpty()
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Geofencing fills in the transition, so the intent must stay mutable.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(context, GeofenceTransitionBroadcastReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        // With INITIAL_TRIGGER_ENTER, a geofence the device is already inside fires an enter
        // transition right after it is added, which can show a notification at once.
        GeofencingRequest request = new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .addGeofences(geofences)
                .build();
        // addOnCompleteListener fires on both success and failure, so the add is attempted even
        // when removal failed. Removing first clears stores no longer nearby: going from 100 old
        // fences to 60 new ones leaves none of the 40 stale ones.
        LocationServices.getGeofencingClient(context).removeGeofences(pendingIntent)
                .addOnCompleteListener(task -> LocationServices.getGeofencingClient(context).addGeofences(request, pendingIntent));
    }
}

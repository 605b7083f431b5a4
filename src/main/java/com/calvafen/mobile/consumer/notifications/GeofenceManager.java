/*
 * Keeps the set of nearby geofences and turns geofence crossings into optional push notifications.
 * Geofences fetched from the server are validated and handed to a listener. A caller can store
 * them in default SharedPreferences, together with the center point they were fetched around, and
 * read them back later. Geofence action requests are throttled per geofence ID through a map of
 * last-call times held by the application instance, which the rate-limit check reads and the
 * recorder writes. A debug text buffer on the application instance is also appended to and trimmed
 * here.
 */
package com.calvafen.mobile.consumer.notifications;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.SystemClock;

import com.android.volley.Response;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.gson.Gson;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.notification.Geofence;
import com.calvafen.mobile.consumer.notification.NotificationType;
import com.calvafen.mobile.consumer.notification.PushNotification;
import com.calvafen.mobile.consumer.predictspringapi.ApiRequests;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.GeofenceActionType;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.GeofenceModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.GetGeofenceActionResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.GetNearbyGeofencesResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.NotificationModel;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.DeviceRegistrar;

import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class GeofenceManager {

    private static final Logger LOG = new Logger(GeofenceManager.class);

    /**
     * These three keys belong together: storeGeofences writes the JSON set and the center latitude
     * and longitude in one edit.
     */
    private static final String PREF_KEY_STORED_GEOFENCES = "StoredGeofences_List" + "_v2";
    private static final String PREF_KEY_STORED_CENTER_LAT = "StoredGeofences_CenterLat_v2";
    private static final String PREF_KEY_STORED_CENTER_LONG = "StoredGeofences_CenterLong_v2";

    private GeofenceManager() {
    }

    /**
     * Each stored entry is a GeofenceModel serialised as JSON. Entries whose model fails isValid
     * are logged and skipped rather than failing the whole load, so the result can be shorter than
     * what was stored. When nothing is stored, the default empty set yields an empty list. Order
     * follows the iteration of the stored set, not the order that was passed to storeGeofences.
     */
    public static List<Geofence> loadStoredGeofences() {
        final Gson gson = new Gson();
        SharedPreferences prefs = CalvaFenApplication.getDefaultPreferences();
        Set<String> storedGeofenceJsons = prefs.getStringSet(PREF_KEY_STORED_GEOFENCES, Sets.newHashSet());
        List<Geofence> geofences = Lists.newLinkedList();
        for (String geofenceJson : storedGeofenceJsons) {
            LOG.debug("Adding geofence: " + geofenceJson);
            GeofenceModel geofenceModel = gson.fromJson(geofenceJson, GeofenceModel.class);
            if (geofenceModel.isValid()) {
                geofences.add(new Geofence(geofenceModel));
            } else {
                LOG.wtf("Stored geofence json is not valid: " + geofenceJson);
            }
        }
        return geofences;
    }

    /**
     * Replaces the whole stored set in one asynchronous apply. Because a set is stored, geofences
     * whose models serialise to identical JSON collapse into one entry. The center is narrowed to
     * float, so the coordinates keep only about seven significant digits.
     */
    public static void storeGeofences(double centerLat, double centerLong, List<Geofence> geofences) {
        //Persist to SharedPreferences
        final Gson gson = new Gson();
        Set<String> storedGeofenceJsons = Sets.newHashSet();
        for (Geofence geofence : geofences) {
            storedGeofenceJsons.add(gson.toJson(geofence.getModel()));
        }

        CalvaFenApplication
                .getDefaultPreferences()
                .edit()
                .putStringSet(PREF_KEY_STORED_GEOFENCES, storedGeofenceJsons)
                .putFloat(PREF_KEY_STORED_CENTER_LAT, (float) centerLat)
                .putFloat(PREF_KEY_STORED_CENTER_LONG, (float) centerLong)
                .apply();
    }

    /**
     * Asks the server for geofences around the point, with the fixed argument 20, and returns the
     * request handle from ApiRequests. The response is converted all or nothing: the first invalid
     * model sends an error to errorCallback and the listener is never called. So a reply of five
     * geofences with one bad entry delivers none.
     */
    public static String fetchNearbyGeofences(Location centerPoint, final Response.Listener<List<Geofence>> listener, final ApiCallback errorCallback) {
        return ApiRequests.getNearbyGeofences(centerPoint.getLatitude(), centerPoint.getLongitude(), 20, new Response.Listener<GetNearbyGeofencesResponse>() {
            @Override
            public void onResponse(GetNearbyGeofencesResponse response) {
                List<Geofence> geofences = Lists.newLinkedList();
                for (GeofenceModel geofenceModel : response.getGeofences()) {
                    if (geofenceModel.isValid()) {
                        // Keep going
                        geofences.add(new Geofence(geofenceModel));
                    } else {
                        // Drop out!
                        errorCallback.onApiError(ApiResponse.fromInvalidModel(geofenceModel));
                        return;
                    }
                }

                listener.onResponse(geofences);
            }
        }, errorCallback);
    }

    /**
     * Resolves what should happen when the device is in a geofence. The listener is called at once
     * with an absent value, and null is returned instead of a request handle, when the ID was
     * queried within the last 20 minutes or no installation ID exists. Otherwise the call time is
     * recorded before the request is sent, so a request that later fails still blocks further
     * calls for that ID for 20 minutes.
     */
    public static String triggerGeofenceAction(String geofenceId, final Response.Listener<Optional<PushNotification>> listener, final ApiCallback errorCallback) {
        //Rate Limit
        if (!isRateLimitExpired(geofenceId)) {
            LOG.debug("Skipping geofence action call because last call for this geofence ID was too recent");
            listener.onResponse(Optional.<PushNotification>absent());
            return null;
        }

        String installId = DeviceRegistrar.getInstallationId();
        if (installId != null) {
            recordGeofenceCall(geofenceId);

            return ApiRequests.getGeofenceAction(geofenceId, installId, new Response.Listener<GetGeofenceActionResponse>() {
                @Override
                public void onResponse(GetGeofenceActionResponse response) {
                    // Only a NOTIFICATION action that carries a notification yields a value. Any
                    // other action type, or a missing notification, gives the listener an absent
                    // value. A present but invalid notification goes to errorCallback instead, and
                    // the listener is not called.
                    if (response.getActionType() == GeofenceActionType.NOTIFICATION && response.getNotification().isPresent()) {
                        NotificationModel notification = response.getNotification().get();
                        if (notification.isValid()) {
                            listener.onResponse(Optional.<PushNotification>of(new PushNotification(NotificationType.GEOFENCE, response.getNotification().get())));
                        } else {
                            errorCallback.onApiError(ApiResponse.fromInvalidModel(notification));
                        }
                    } else {
                        listener.onResponse(Optional.<PushNotification>absent());
                    }
                }
            }, errorCallback);
        } else {
            LOG.warn("Cannot get geofence action without installation ID");
            listener.onResponse(Optional.<PushNotification>absent());
            return null;
        }
    }

    /**
     * Keeps input order, with one ID per geofence, duplicates included.
     */
    public static List<String> getGeofenceIds(List<Geofence> geofences) {
        List<String> ids = Lists.newLinkedList();
        for (Geofence geofence : geofences) {
            ids.add(geofence.getId());
        }
        return ids;
    }

    // A geofence ID may be queried again only 20 minutes after its last call
    private static boolean isRateLimitExpired(String id) {
        // Times come from elapsedRealtime, which counts from boot and keeps running in deep sleep,
        // so changes to the wall clock do not affect the limit. Example: a call recorded at
        // 5,000,000 ms allows the next one only once the clock passes 5,000,000 + 1,200,000 =
        // 6,200,000 ms. A missing entry, as on the first call for an ID, always passes.
        java.lang.Long time = CalvaFenApplication.getInstance().getLastSeenTimes().get(id);
        return time == null || SystemClock.elapsedRealtime() > time + TimeUnit.MINUTES.toMillis(20L);
    }

    private static void recordGeofenceCall(String id) {
        CalvaFenApplication.getInstance().getLastSeenTimes().put(id, SystemClock.elapsedRealtime());
    }

    /**
     * Appends a line to the application's debug text. Once the text passes 2,147,483 characters,
     * only what follows the first 2,140,000 is kept. Example: a buffer of 2,147,500 characters
     * drops to its newest 7,500.
     */
    public static void appendDebugLog(Context c, String message) {
        CalvaFenApplication.getInstance().analyticsPath += message + "\n";
        // Trim the log once it grows too large
        if (CalvaFenApplication.getInstance().analyticsPath.length() > 2147483) {
            CalvaFenApplication.getInstance().analyticsPath = CalvaFenApplication.getInstance().analyticsPath.substring(2140000);
        }
    }
}
